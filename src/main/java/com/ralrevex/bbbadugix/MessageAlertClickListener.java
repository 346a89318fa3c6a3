/*
 * OK handler for MessageAlertRunnable's non-cancellable dialog: dismisses it first, then finishes
 * app.mainActivity, whose tasks the runnable already stopped.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class MessageAlertClickListener implements DialogInterface.OnClickListener {
	final MessageAlertRunnable owner;
	MessageAlertClickListener(MessageAlertRunnable owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        this.owner.activity.app.mainActivity.finish();
	}
}
