/*
 * OK-button handler for the not-join-free-room dialog; it only dismisses the dialog and takes no
 * further action.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ShowNotJoinFreeRoomDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowNotJoinFreeRoomDialogDismissListener(ShowNotJoinFreeRoomDialogTask shownotjoinfreeroomdialogtask)
	{
		super();
		task = shownotjoinfreeroomdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowNotJoinFreeRoomDialogTask task;
}
