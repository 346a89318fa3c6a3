/*
 * A dismiss-only OK handler for the dialog that ShowPasswordMismatchDialogTask builds; it ignores
 * which button fired.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowPasswordMismatchDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowPasswordMismatchDialogDismissListener(ShowPasswordMismatchDialogTask showpasswordmismatchdialogtask)
	{
		super();
		task = showpasswordmismatchdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	/**
	 * The task that created this listener; onClick never reads it.
	 */
	final ShowPasswordMismatchDialogTask task;
}
