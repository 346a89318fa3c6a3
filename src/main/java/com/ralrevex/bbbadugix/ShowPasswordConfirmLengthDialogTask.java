/*
 * Builds and shows an alert with the app icon, the main title, the string resource messageId as
 * its text, and one OK button that only dismisses it.
 */
package com.ralrevex.bbbadugix;

/**
 * Runnable that shows a one-button message dialog; run it on the UI thread.
 */
final class ShowPasswordConfirmLengthDialogTask
	implements Runnable
{

	ShowPasswordConfirmLengthDialogTask(MainActivity mainactivity, int i)
	{
		super();
		activity = mainactivity;
		// messageId must be a string resource id; any other value makes getString throw
		// Resources.NotFoundException.
		messageId = i;
	}

	public final void run()
	{
		// The dialog is built on app.mainActivity, while its text comes from activity.getString.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		builder.setMessage(activity.getString(messageId));
		builder.setPositiveButton(activity.getString(R.string.OK), new ShowPasswordConfirmLengthDialogDismissListener(this));
		builder.show();
	}

	final MainActivity activity;
	private final int messageId;
}
