package org.bridatix.mangalore.times.news.news.tmt;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

// talks to the news server about push registration
public final class ServerUtilities {

	/**
	 * POSTs the registration id to SERVER_URL; when the server takes it (200) the device is marked
	 * registered on the server.
	 */
	static void register(Context context, String regId) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					CommonUtilities.SERVER_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(("regId=" + URLEncoder.encode(regId, "UTF-8"))
					.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() == 200)
				GCMRegistrar.setRegisteredOnServer(context, true);
			conn.disconnect();
		} catch (Exception e) {
			Log.e(CommonUtilities.TAG, "Failed to register on server", e);
		}
	}
}
