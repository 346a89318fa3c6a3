/*
 * OK-button handler for ShowMessageDialogTask's dialog; it only dismisses the dialog and takes no
 * further action.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ShowMessageDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowMessageDialogDismissListener(ShowMessageDialogTask showmessagedialogtask)
	{
		super();
		task = showmessagedialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowMessageDialogTask task;
}
