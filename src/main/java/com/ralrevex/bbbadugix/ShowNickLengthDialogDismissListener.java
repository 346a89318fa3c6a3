/*
 * A dismiss-only OK handler for the dialog that ShowNickLengthDialogTask builds; onClick ignores
 * which button fired.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowNickLengthDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowNickLengthDialogDismissListener(ShowNickLengthDialogTask shownicklengthdialogtask)
	{
		super();
		task = shownicklengthdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	/**
	 * The task that created it; onClick never reads it.
	 */
	final ShowNickLengthDialogTask task;
}
