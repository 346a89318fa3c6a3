/*
 * Runnable that shows an alert titled with the app name, whose text comes from a string resource
 * id, and a Close button that only dismisses it.
 */
package com.ralrevex.bbbadugix;

final class ShowCloseMessageDialogTask
	implements Runnable
{

	ShowCloseMessageDialogTask(MainActivity mainactivity, int i)
	{
		super();
		activity = mainactivity;
		messageId = i;
	}

	public final void run()
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		// messageId must be a string resource id; getString throws Resources.NotFoundException for
		// any other value.
		builder.setMessage(activity.getString(messageId));
		builder.setPositiveButton(activity.getString(R.string.CLOSE), new ShowCloseMessageDialogDismissListener(this));
		builder.show();
	}

	final MainActivity activity;
	private final int messageId;
}
