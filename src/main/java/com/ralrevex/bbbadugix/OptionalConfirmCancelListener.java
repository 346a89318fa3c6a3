/*
 * Cancel-button handler for ShowOptionalConfirmDialogTask's dialog; it only dismisses the dialog,
 * leaving the app and the Google+ connection untouched.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class OptionalConfirmCancelListener
	implements DialogInterface.OnClickListener
{

	OptionalConfirmCancelListener(ShowOptionalConfirmDialogTask showoptionalconfirmdialogtask)
	{
		super();
		task = showoptionalconfirmdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowOptionalConfirmDialogTask task;
}
