/*
 * Runnable that shows a Failure alert from a string resource. Because FailureDismissClickListener
 * handles OK, app.isLoading and every connection are left as they are.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

/** Displays a modal failure dialog whose OK button only closes it. */
final class FailureDismissDialog implements Runnable
{
	final MainActivity activity;
	/**
	 * Message string resource id, passed to getString when run() builds the dialog.
	 */
	private final int messageId;

	FailureDismissDialog(MainActivity activity, int msgId) {
		this.activity = activity;
		this.messageId = msgId;
	}

	@Override
	public final void run()
		{
			AlertDialog.Builder fm = new AlertDialog.Builder(activity.app.mainActivity);
			fm.setIcon(R.drawable.ic_launcher);
			fm.setTitle(activity.getString(R.string.FAILURE));
			fm.setMessage(
				activity.getString(messageId));
			fm.setPositiveButton(activity.getString(R.string.OK),
				new FailureDismissClickListener(this));
			fm.show();
		}
}
