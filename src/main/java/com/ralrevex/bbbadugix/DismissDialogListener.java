/*
 * OK-button handler for the ShowErrorRunnable dialog; it only dismisses the dialog and never reads
 * its owner.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ShowErrorRunnable owner;
	DismissDialogListener(ShowErrorRunnable owner) {
		this.owner = owner;
	}
	@Override public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
