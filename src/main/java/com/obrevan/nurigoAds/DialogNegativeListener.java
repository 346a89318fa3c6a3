/*
 * Click handler for the ad dialog's negative button; onClick ignores which button fired and only
 * dismisses the dialog it receives.
 */
package com.obrevan.nurigoAds;

import android.content.DialogInterface;

/**
 * The ad dialog's "no" button: only closes the dialog.
 */
class DialogNegativeListener implements DialogInterface.OnClickListener
{
	final NurigoCenter center;

	DialogNegativeListener(NurigoCenter center)
	{
		this.center = center;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
