/*
 * Stops the game and network tasks and releases the timer task where they are non-null. It then
 * shows a dialog titled with R.string.title_activity_main and the messageId text, whose OK button
 * finishes the main activity.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

final class MessageAlertRunnable implements Runnable {
	final MainActivity activity;
	private final int messageId;
	MessageAlertRunnable(MainActivity activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}
	@Override
	public final void run() {
    	if (this.activity.app.gameTask != null) {
    		this.activity.app.gameTask.stop();
    	}
		if (this.activity.app.netTask != null) {
			this.activity.app.netTask.stop();
		}
		if (this.activity.app.timerTask != null) {
			this.activity.app.timerTask.release();
		}
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.app.mainActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(this.activity.getString(R.string.title_activity_main));
        builder.setMessage(this.activity.getString(this.messageId));
        // With cancel turned off, Back and outside taps do not close the dialog, so OK is the only
        // way out.
        builder.setCancelable(false);
        builder.setPositiveButton(this.activity.getString(R.string.OK), new MessageAlertClickListener(this));
        builder.show();
	}
}
