// Stand-in for the Google Mobile Ads SDK's AdView (banner). There is no ad network here: every
// load succeeds locally and onAdLoaded is posted to the main looper, as the SDK reports it. The
// view shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Never checks that the size and unit id are set, whereas the SDK's loadAd throws when
		// they are not.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void destroy() {
		adListener = null;
	}

	public void pause() {
	}

	public void resume() {
	}
}
