package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * Handles the OK button of ConfirmFailureDialog.
 */
final class FailureConfirmClickListener implements
	android.content.DialogInterface.OnClickListener
{
	final ConfirmFailureDialog owner;

	FailureConfirmClickListener(ConfirmFailureDialog owner) {
		this.owner = owner;
	}

	/**
	 * Closes the dialog and clears the loading flag.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// isLoading is cleared only on OK, not when the dialog is cancelled.
		owner.activity.app.isLoading = false;
	}
}
