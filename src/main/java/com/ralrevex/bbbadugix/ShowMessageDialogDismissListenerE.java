package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * OK handler: closes the dialog and changes no other state.
 */
final class ShowMessageDialogDismissListenerE
	implements DialogInterface.OnClickListener
{

	ShowMessageDialogDismissListenerE(ShowMessageDialogTaskE showmessagedialogtaske)
	{
		super();
		task = showmessagedialogtaske;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowMessageDialogTaskE task;
}
