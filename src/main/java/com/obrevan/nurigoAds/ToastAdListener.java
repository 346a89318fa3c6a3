/*
 * Turns the two ad load callbacks into short toasts on the stored context, so each load result
 * shows on screen.
 */
package com.obrevan.nurigoAds;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Shows a toast when an ad loads or fails to load.
 */
class ToastAdListener extends AdListener
{
	private final Context context;

	ToastAdListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onAdLoaded()
	{
		Toast.makeText(context, "onAdLoaded()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		// The toast carries the raw error code, for example onAdFailedToLoad(3).
		Toast.makeText(context, "onAdFailedToLoad(" + errorCode + ")", Toast.LENGTH_SHORT).show();
	}
}
