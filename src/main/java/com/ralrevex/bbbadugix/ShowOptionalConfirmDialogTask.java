/*
 * Runnable that shows a two-button alert from a string resource id. OK goes to
 * OptionalConfirmOkListener, which disconnects Google+ and quits the app. Cancel goes to
 * OptionalConfirmCancelListener, which only dismisses the dialog.
 */
package com.ralrevex.bbbadugix;

final class ShowOptionalConfirmDialogTask
	implements Runnable
{

	ShowOptionalConfirmDialogTask(MainActivity mainactivity, int i)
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
		// Both listeners receive this task so that they can reach the activity through it.
		builder.setPositiveButton(activity.getString(R.string.OK), new OptionalConfirmOkListener(this));
		builder.setNegativeButton(activity.getString(R.string.CANCEL), new OptionalConfirmCancelListener(this));
		builder.show();
	}

	final MainActivity activity;
	private final int messageId;
}
