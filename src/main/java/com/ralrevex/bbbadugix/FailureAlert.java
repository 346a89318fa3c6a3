/*
 * Runnable that shows a Failure alert built from a string resource id. Its OK button, through
 * FailureAlertClickListener, dismisses the alert and clears app.isLoading, leaving the connections
 * open.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

final class FailureAlert implements Runnable
{
	final MainActivity activity;
	/**
	 * String resource id, which getString resolves only when run() executes.
	 */
	private final int messageId;

	FailureAlert(MainActivity activity, int msgId) {
		this.activity = activity;
		this.messageId = msgId;
	}

	@Override
	public final void run()
	  {
			AlertDialog.Builder fm = new AlertDialog.Builder(activity.app.mainActivity);
			fm.setIcon(R.drawable.ic_launcher);
			fm.setTitle(activity.getString(R.string.FAILURE));
			fm.setMessage(activity.getString(messageId));
			fm.setPositiveButton(activity.getString(R.string.OK),
				new FailureAlertClickListener(this));
		fm.show();
	  }
}
