/*
 * Click handler for the ad dialog's positive button; like the negative one, it ignores which
 * button fired and only dismisses.
 */
package com.obrevan.nurigoAds;

import android.content.DialogInterface;

/**
 * The ad dialog's "yes" button: closes the dialog.
 */
class DialogPositiveListener implements DialogInterface.OnClickListener
{
	final NurigoCenter center;

	DialogPositiveListener(NurigoCenter center)
	{
		this.center = center;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
