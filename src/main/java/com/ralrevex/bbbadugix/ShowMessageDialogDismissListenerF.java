package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowMessageDialogDismissListenerF
	implements DialogInterface.OnClickListener
{

	ShowMessageDialogDismissListenerF(ShowMessageDialogTaskF showmessagedialogtaskf)
	{
		super();
		task = showmessagedialogtaskf;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowMessageDialogTaskF task;
}
