/*
 * Close-button handler for ShowCloseMessageDialogTask's dialog; it only dismisses the dialog and
 * takes no further action.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ShowCloseMessageDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowCloseMessageDialogDismissListener(ShowCloseMessageDialogTask showclosemessagedialogtask)
	{
		super();
		task = showclosemessagedialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowCloseMessageDialogTask task;
}
