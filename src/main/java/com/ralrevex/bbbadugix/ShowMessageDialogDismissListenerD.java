package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowMessageDialogDismissListenerD
	implements DialogInterface.OnClickListener
{

	ShowMessageDialogDismissListenerD(ShowMessageDialogTaskD showmessagedialogtaskd)
	{
		super();
		task = showmessagedialogtaskd;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowMessageDialogTaskD task;
}
