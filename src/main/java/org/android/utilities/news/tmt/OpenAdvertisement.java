/*
 * Opens a link string in whatever app handles a view intent for it, logging an error instead of
 * throwing when parsing or launching fails.
 */
package org.android.utilities.news.tmt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class OpenAdvertisement {

	public static void openPage(String link, Context ctx) {

		try {
			Uri url = Uri.parse(link);
			Intent intent = new Intent(Intent.ACTION_VIEW, url);
			ctx.startActivity(intent);
		} catch (NullPointerException e) {
			Log.e("URlSplash", "Emty URlSplash");
		} catch (Exception e) {
			Log.e("URlSplash", "URlSplash");
		}

	}
}
