/*
 * Builds and shows an alert on app.mainActivity with the launcher icon, the app title and the text
 * of the string resource messageId; its OK button only dismisses it.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

final class ShowErrorRunnable implements Runnable {
	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		builder.setMessage(activity
				.getString(messageId));
		builder.setPositiveButton(
				activity.getString(R.string.OK), new DismissDialogListener(this));
		builder.show();
	}

	final MainActivity activity;
	/**
	 * A string resource id that is resolved through activity.getString only when run executes.
	 */
	private final int messageId;

	ShowErrorRunnable(MainActivity activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}
}
