/*
 * Shows an exit confirmation dialog whose message is the string resource messageId. OK goes to
 * ExitOkListener, which stops the tasks and quits, while Cancel only dismisses the dialog.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

final class ExitAlertRunnable implements Runnable {
	/**
	 * Package-private so ExitOkListener can reach app through owner.activity.
	 */
	final MainActivity activity;
	private final int messageId;
	ExitAlertRunnable(MainActivity activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}
	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.app.mainActivity);
	    builder.setIcon(R.drawable.ic_launcher);
	    builder.setTitle(this.activity.getString(R.string.EXIT));
	    builder.setMessage(this.activity.getString(this.messageId));
	    builder.setPositiveButton(this.activity.getString(R.string.OK), new ExitOkListener(this));
	    builder.setNegativeButton(this.activity.getString(R.string.CANCEL), new ExitCancelListener(this));
	    builder.show();
	}
}
