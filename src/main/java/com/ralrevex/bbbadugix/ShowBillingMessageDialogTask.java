/*
 * Runnable that shows an alert titled "Billing" with the given message and a single OK button that
 * only closes it.
 */
package com.ralrevex.bbbadugix;

final class ShowBillingMessageDialogTask
	implements Runnable
{

	ShowBillingMessageDialogTask(MainActivity mainactivity, String s)
	{
		super();
		activity = mainactivity;
		message = s;
	}

	public final void run()
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("Billing");
		builder.setMessage(message);
		builder.setPositiveButton(activity.getString(R.string.OK), new ShowBillingMessageDialogDismissListener(this));
		// AlertDialog.Builder.show must run on a thread with a Looper, normally the UI thread.
		builder.show();
	}

	final MainActivity activity;
	private final String message;
}
