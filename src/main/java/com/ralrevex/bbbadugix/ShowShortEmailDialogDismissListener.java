/*
 * A dismiss-only OK handler for the dialog that ShowShortEmailDialogTask builds; onClick ignores
 * which button fired.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowShortEmailDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowShortEmailDialogDismissListener(ShowShortEmailDialogTask showshortemaildialogtask)
	{
		super();
		task = showshortemaildialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	/**
	 * The task that created it; onClick never reads it.
	 */
	final ShowShortEmailDialogTask task;
}
