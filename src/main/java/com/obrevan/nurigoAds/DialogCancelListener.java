/*
 * Cancel handler for the ad dialog: onCancel dismisses the dialog it is handed and leaves the
 * stored center untouched.
 */
package com.obrevan.nurigoAds;

import android.content.DialogInterface;

/**
 * Closes the ad dialog when it is cancelled (back key or outside touch).
 */
class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final NurigoCenter center;

	DialogCancelListener(NurigoCenter center)
	{
		this.center = center;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
