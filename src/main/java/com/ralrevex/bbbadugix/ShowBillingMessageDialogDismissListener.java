/*
 * OK-button handler for the billing message dialog; it only dismisses the dialog and takes no
 * further action.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ShowBillingMessageDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowBillingMessageDialogDismissListener(ShowBillingMessageDialogTask showbillingmessagedialogtask)
	{
		super();
		task = showbillingmessagedialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowBillingMessageDialogTask task;
}
