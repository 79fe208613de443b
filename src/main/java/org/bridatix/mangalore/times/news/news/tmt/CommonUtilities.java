package org.bridatix.mangalore.times.news.news.tmt;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class with constants and helpers shared by the GCM code.
 */
public final class CommonUtilities
{

	/**
	 * URL of the registration page on the server.
	 */
	static final String SERVER_URL = "http://news-portal.example/admin/pages/register.php";

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "NewsApp GCM";

	/**
	 * Intent used to display a message in the screen.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.the.mangalore.times.news.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message)
	{
		// Receivers filtering on DISPLAY_MESSAGE_ACTION get the text under the EXTRA_MESSAGE key.
		// The broadcast is asynchronous, so this returns before any receiver runs.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
