/*
 * OK-button handler for the minimum-amount dialog; it only dismisses the dialog and takes no
 * further action.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ShowMinimumAmountDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowMinimumAmountDialogDismissListener(ShowMinimumAmountDialogTask showminimumamountdialogtask)
	{
		super();
		task = showminimumamountdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowMinimumAmountDialogTask task;
}
