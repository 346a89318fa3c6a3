/*
 * OK-button handler for the not-enough-room dialog; it only dismisses the dialog and takes no
 * further action.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ShowNotEnoughRoomDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowNotEnoughRoomDialogDismissListener(ShowNotEnoughRoomDialogTask shownotenoughroomdialogtask)
	{
		super();
		task = shownotenoughroomdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowNotEnoughRoomDialogTask task;
}
