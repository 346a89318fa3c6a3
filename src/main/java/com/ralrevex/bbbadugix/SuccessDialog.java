/*
 * Runnable that shows a Success alert with a given message resource. SuccessDialogClickListener
 * dismisses it on OK and clears app.isLoading.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

/**
 * Displays a modal success dialog to the user.
 */
final class SuccessDialog implements Runnable
{
	final MainActivity activity;
	private final int messageId;

	SuccessDialog(MainActivity activity, int msgId) {
		this.activity = activity;
		this.messageId = msgId;
	}

	@Override
	public final void run()
		{
			AlertDialog.Builder fm = new AlertDialog.Builder(activity.app.mainActivity);
			fm.setIcon(R.drawable.ic_launcher);
			// Only the title differs from FailureDialog: it uses R.string.SUCCESS instead of
			// R.string.FAILURE.
			fm.setTitle(activity.getString(R.string.SUCCESS));
			fm.setMessage(activity.getString(messageId));
			fm.setPositiveButton(activity.getString(R.string.OK),
				new SuccessDialogClickListener(this));
			fm.show();
		}
}
