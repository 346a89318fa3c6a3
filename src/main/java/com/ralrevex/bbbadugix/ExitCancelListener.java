/*
 * Handles the exit dialog's Cancel button by only dismissing it, which leaves the tasks and the
 * app as they were.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final ExitAlertRunnable owner;
	ExitCancelListener(ExitAlertRunnable owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
	}
}
