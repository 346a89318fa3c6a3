/*
 * OK-button handler for the not-enough-channel dialog; it only dismisses the dialog and takes no
 * further action.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class ShowNotEnoughChannelDialogDismissListener
	implements DialogInterface.OnClickListener
{

	ShowNotEnoughChannelDialogDismissListener(ShowNotEnoughChannelDialogTask shownotenoughchanneldialogtask)
	{
		super();
		task = shownotenoughchanneldialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	final ShowNotEnoughChannelDialogTask task;
}
