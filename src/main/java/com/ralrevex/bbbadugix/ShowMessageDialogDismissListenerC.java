package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowMessageDialogDismissListenerC
	implements DialogInterface.OnClickListener
{

	ShowMessageDialogDismissListenerC(ShowMessageDialogTaskC showmessagedialogtaskc)
	{
		super();
		task = showmessagedialogtaskc;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowMessageDialogTaskC task;
}
