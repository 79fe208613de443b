/*
 * Stand-in for the push-messaging client's base service, which no registry serves: only what the
 * app's GCMIntentService needs. The push service reaches the app by starting this service with a
 * registration answer (com.google.android.c2dm.intent.REGISTRATION carrying "registration_id",
 * "unregistered" or "error") or a message (com.google.android.c2dm.intent.RECEIVE carrying its
 * data as extras); each becomes a callback. The registration id is kept where
 * GCMRegistrar.getRegistrationId reads it.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(context, intent);
        } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = intent.getStringExtra("registration_id");
            if (intent.getStringExtra("error") != null) {
                onError(context, intent.getStringExtra("error"));
            } else if (intent.getStringExtra("unregistered") != null) {
                String old = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, old);
            } else if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            }
        }
    }
}
