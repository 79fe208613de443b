package org.bridatix.mangalore.times.news.news.tmt;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

/**
 * The service through which the push service reaches the app: a new registration id goes to the
 * news server, a pushed message is shown through DISPLAY_MESSAGE_ACTION.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		CommonUtilities.displayMessage(context,
				intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(CommonUtilities.TAG, "Push error: " + errorId);
	}
}
