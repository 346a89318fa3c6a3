/*
 * A dismiss-only OK handler for the dialog that ShowNotEnoughBetDialogTask builds; it ignores
 * which button fired.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowNotEnoughBetDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowNotEnoughBetDialogDismissListener(ShowNotEnoughBetDialogTask shownotenoughbetdialogtask)
	{
		super();
		task = shownotenoughbetdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	/**
	 * The task that created it; onClick never reads it.
	 */
	final ShowNotEnoughBetDialogTask task;
}
