/*
 * Runnable that shows a Failure alert for a string resource. FailureConfirmClickListener handles
 * OK by dismissing the alert and clearing app.isLoading; no connection is closed.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

/**
 * Displays a modal failure dialog to the user.
 */
final class ConfirmFailureDialog implements Runnable
{
	final MainActivity activity;
	private final int messageId;

	ConfirmFailureDialog(MainActivity activity, int msgId) {
		this.activity = activity;
		this.messageId = msgId;
	}

	@Override
	public final void run()
	  {
			// The builder uses app.mainActivity as its context rather than the activity field.
			AlertDialog.Builder fm = new AlertDialog.Builder(activity.app.mainActivity);
			fm.setIcon(R.drawable.ic_launcher);
			fm.setTitle(activity.getString(R.string.FAILURE));
			fm.setMessage(activity.getString(messageId));
			fm.setPositiveButton(activity.getString(R.string.OK),
				new FailureConfirmClickListener(this));
		fm.show();
	  }
}
