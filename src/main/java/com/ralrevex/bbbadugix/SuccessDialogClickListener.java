/*
 * OK handler for SuccessDialog: it dismisses the dialog and sets app.isLoading to false, the same
 * steps FailureDialogClickListener takes.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class SuccessDialogClickListener implements
	android.content.DialogInterface.OnClickListener
{
	final SuccessDialog owner;

	SuccessDialogClickListener(SuccessDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		owner.activity.app.isLoading = false;
	}
}
