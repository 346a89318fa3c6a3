package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowMessageDialogDismissListenerB
	implements DialogInterface.OnClickListener
{

	ShowMessageDialogDismissListenerB(ShowMessageDialogTaskB showmessagedialogtaskb)
	{
		super();
		task = showmessagedialogtaskb;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowMessageDialogTaskB task;
}
