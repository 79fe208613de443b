/*
 * Asks the system ConnectivityManager for the active network each time it is called, and answers
 * true only when a network exists and reports itself connected.
 */
package org.android.model.news.tmt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// tells whether the device has a connected network
public class InternetChecker {
	private Context context;

	public InternetChecker(Context context) {
		this.context = context;
	}

	public boolean isConnectionExist() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
