// Stand-in for the Google Mobile Ads SDK's InterstitialAd. There is no ad network here: every
// load succeeds locally (none while system property stub.ads.noFill is true: the network has no ad
// to fill it), and show() opens the ad in AdActivity over the app until the user closes it.
// Callbacks are posted to the main looper, as the SDK reports them.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Never checks that the unit id is set, whereas the SDK's loadAd throws.
		mainHandler.post(new Runnable() {
			@Override public void run() {
				if (Boolean.getBoolean("stub.ads.noFill")) {
					if (adListener != null) {
						adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
					}
					return;
				}
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		AdActivity.listener = adListener;
		context.startActivity(new Intent(context, AdActivity.class));
		mainHandler.post(new Runnable() {
			@Override public void run() {
				if (adListener != null) {
					adListener.onAdOpened();
				}
			}
		});
	}
}
