package org.bridatix.mangalore.times.news.news.tmt;

import android.app.AlertDialog;
import android.content.Context;

// shows simple message dialogs with an OK button
public class AlertDialogManager {

	/**
	 * status picks the icon: true for information, false for an alert, null for none.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog.Builder builder = builder(context, title, message);
		if (status != null)
			builder.setIcon(status ? android.R.drawable.ic_dialog_info
					: android.R.drawable.ic_dialog_alert);
		builder.show();
	}

	public void createDialog(Context context, String title, String message) {
		builder(context, title, message).show();
	}

	private AlertDialog.Builder builder(Context context, String title,
			String message) {
		return new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).setPositiveButton("OK", null);
	}
}
