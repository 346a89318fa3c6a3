/*
 * OK-button handler for ShowFinishableDialogTask's dialog. It always dismisses the dialog, and it
 * quits the app only when the flag given at construction is true.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class FinishableOkListener
	implements DialogInterface.OnClickListener
{

	FinishableOkListener(ShowFinishableDialogTask showfinishabledialogtask, boolean flag)
	{
		super();
		task = showfinishabledialogtask;
		finish = flag;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
		if(finish)
			task.activity.app.mainActivity.quitApp();
	}

	final ShowFinishableDialogTask task;
	/**
	 * Fixed for the life of the dialog; it is copied from the task's finishOnOk.
	 */
	private final boolean finish;
}
