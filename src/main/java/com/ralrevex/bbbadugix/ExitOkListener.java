/*
 * Handles the exit dialog's OK button. It stops the game and network tasks and releases the timer
 * task, each only if it is non-null, then dismisses the dialog and calls quitApp last.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ExitOkListener implements DialogInterface.OnClickListener {
	final ExitAlertRunnable owner;
	ExitOkListener(ExitAlertRunnable owner) {
		this.owner = owner;
	}
	@Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    	if (this.owner.activity.app.gameTask != null) {
    		this.owner.activity.app.gameTask.stop();
    	}
		if (this.owner.activity.app.netTask != null) {
			this.owner.activity.app.netTask.stop();
		}
		if (this.owner.activity.app.timerTask != null) {
			this.owner.activity.app.timerTask.release();
		}
        dialog.dismiss();
        this.owner.activity.app.mainActivity.quitApp();
    }
}
