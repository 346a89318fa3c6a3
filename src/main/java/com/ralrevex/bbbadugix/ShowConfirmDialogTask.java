/*
 * Runnable that shows a two-button alert whose text comes from a string resource id. OK leads to
 * ConfirmOkListener, which logs out of Facebook and quits. Cancel leads to ConfirmCancelListener,
 * which only dismisses the dialog.
 */
package com.ralrevex.bbbadugix;

final class ShowConfirmDialogTask
	implements Runnable
{

	ShowConfirmDialogTask(MainActivity mainactivity, int i)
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
		builder.setMessage(activity.getString(messageId));
		// The listeners keep a reference to this task so that they can reach the activity.
		builder.setPositiveButton(activity.getString(R.string.OK), new ConfirmOkListener(this));
		builder.setNegativeButton(activity.getString(R.string.CANCEL), new ConfirmCancelListener(this));
		builder.show();
	}

	final MainActivity activity;
	private final int messageId;
}
