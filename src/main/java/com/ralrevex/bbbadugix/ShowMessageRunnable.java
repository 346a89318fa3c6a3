/*
 * Shows a one-button alert whose title and text come from string resources, with messageId
 * resolved when run executes rather than at construction.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

/**
 * Same dialog as ShowErrorRunnable, hosted by app.mainActivity, except that ShowMessageDismissListener
 * handles the OK button.
 */
final class ShowMessageRunnable implements Runnable {

	final MainActivity activity;

	/**
	 * Must name an existing string resource; getString throws for an unknown id when run executes.
	 */
	private final int messageId;

	ShowMessageRunnable(MainActivity activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		builder.setMessage(activity
				.getString(this.messageId));
		builder.setPositiveButton(
				activity.getString(R.string.OK), new ShowMessageDismissListener(this));
		builder.show();
	}
}
