/*
 * Runnable that shows a Failure alert for a given message resource. FailureDialogClickListener
 * dismisses it on OK and clears app.isLoading; no connections are closed.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

/**
 * Displays a modal failure dialog to the user.
 */
final class FailureDialog implements Runnable
{
	final MainActivity activity;
	/**
	 * Message string resource id, looked up each time run() is called.
	 */
	private final int messageId;

	FailureDialog(MainActivity activity, int msgId) {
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
				new FailureDialogClickListener(this));
		fm.show();
	  }
}
