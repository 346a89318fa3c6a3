/*
 * Runnable that shows a one-button alert from a string resource id. Whether OK also quits the app
 * is decided by finishOnOk, which is passed to FinishableOkListener.
 */
package com.ralrevex.bbbadugix;

final class ShowFinishableDialogTask
	implements Runnable
{

	ShowFinishableDialogTask(MainActivity mainactivity, int i, boolean flag)
	{
		super();
		activity = mainactivity;
		messageId = i;
		finishOnOk = flag;
	}

	public final void run()
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		builder.setMessage(activity.getString(messageId));
		// The flag is passed by value, so each dialog's quit behaviour is fixed when its button is
		// set.
		builder.setPositiveButton(activity.getString(R.string.OK), new FinishableOkListener(this, finishOnOk));
		builder.show();
	}

	final MainActivity activity;
	private final boolean finishOnOk;
	private final int messageId;
}
