/*
 * Cancel-button handler for the dialog that ShowConfirmDialogTask builds; it only dismisses the
 * dialog, so the app keeps running.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ConfirmCancelListener
	implements DialogInterface.OnClickListener
{

	ConfirmCancelListener(ShowConfirmDialogTask showconfirmdialogtask)
	{
		super();
		task = showconfirmdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowConfirmDialogTask task;
}
