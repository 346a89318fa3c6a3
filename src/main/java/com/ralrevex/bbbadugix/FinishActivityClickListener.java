/*
 * OK handler for CleanupFinishDialog. The connection-closing calls have already been made before
 * the dialog is shown, so finishing app.mainActivity ends the screen after cleanup.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class FinishActivityClickListener implements
	android.content.DialogInterface.OnClickListener
{
	final CleanupFinishDialog owner;

	FinishActivityClickListener(CleanupFinishDialog owner) {
		this.owner = owner;
	}

	/**
	 * Closes the dialog and finishes the activity.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		owner.activity.app.mainActivity.finish();
	}
}
