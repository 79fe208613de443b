/*
 * Stand-in for the push-messaging client library, which no registry serves: only the members the
 * app calls. It keeps the registration id and the registered-on-server flag on the device, sends
 * register and unregister requests to the push service (absent here, so nothing answers) and
 * makes up no registration id.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    static final String PUSH_SERVICE_PACKAGE = "com.google.android.gsf";
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";
    private static final String ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** Every device is taken to support push messages here. */
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    /** The stored registration id, or "" when the device has none. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REGISTRATION_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage(PUSH_SERVICE_PACKAGE);
        intent.putExtra("sender", String.join(",", senderIds));
        context.startService(intent);
    }

    public static void unregister(Context context) {
        Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
        intent.setPackage(PUSH_SERVICE_PACKAGE);
        context.startService(intent);
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(ON_SERVER, flag).commit();
    }

    static void setRegistrationId(Context context, String regId) {
        preferences(context).edit().putString(REGISTRATION_ID, regId).commit();
    }

    public static void onDestroy(Context context) {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
