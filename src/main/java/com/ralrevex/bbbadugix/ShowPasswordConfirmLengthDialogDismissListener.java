/*
 * A dismiss-only OK handler for the dialog that ShowPasswordConfirmLengthDialogTask builds; it
 * ignores which button was pressed.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowPasswordConfirmLengthDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowPasswordConfirmLengthDialogDismissListener(ShowPasswordConfirmLengthDialogTask showpasswordconfirmlengthdialogtask)
	{
		super();
		task = showpasswordconfirmlengthdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	/**
	 * The task that created this listener; onClick never reads it.
	 */
	final ShowPasswordConfirmLengthDialogTask task;
}
