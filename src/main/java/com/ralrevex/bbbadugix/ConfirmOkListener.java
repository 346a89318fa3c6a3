/*
 * OK-button handler for ShowConfirmDialogTask's dialog. It dismisses the dialog, logs out the
 * Facebook session on the app's main activity, and then quits the app, in that order.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

import com.ralrevex.bbbadugix.online.FacebookSession;

final class ConfirmOkListener
	implements DialogInterface.OnClickListener
{

	ConfirmOkListener(ShowConfirmDialogTask showconfirmdialogtask)
	{
		super();
		task = showconfirmdialogtask;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
		FacebookSession.logout(task.activity.app.mainActivity);
		task.activity.app.mainActivity.quitApp();
	}

	final ShowConfirmDialogTask task;
}
