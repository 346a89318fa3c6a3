/*
 * OK-button handler for ShowOptionalConfirmDialogTask's dialog. It dismisses the dialog,
 * disconnects GooglePlusManager, and then quits the app through the app's main activity.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

import com.ralrevex.bbbadugix.online.GooglePlusManager;

final class OptionalConfirmOkListener
	implements DialogInterface.OnClickListener
{

	OptionalConfirmOkListener(ShowOptionalConfirmDialogTask showoptionalconfirmdialogtask)
	{
		super();
		task = showoptionalconfirmdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
		GooglePlusManager.disconnect();
		task.activity.app.mainActivity.quitApp();
	}

	final ShowOptionalConfirmDialogTask task;
}
