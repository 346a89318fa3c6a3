/*
 * OK handler for FinishAlertRunnable's non-cancellable dialog: dismisses it, then finishes
 * app.mainActivity after the runnable has already stopped the tasks.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class FinishAlertClickListener implements DialogInterface.OnClickListener {
	final FinishAlertRunnable owner;
	FinishAlertClickListener(FinishAlertRunnable owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        this.owner.activity.app.mainActivity.finish();
	}
}
