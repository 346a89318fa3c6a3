/*
 * Receives the interstitial load results for an AdController. A success sets adState to 1; a
 * failure starts a RetryAdThread that loads again after a minute.
 */
package com.ralrevex.bbbadugix.ui;

import com.google.android.gms.ads.AdListener;
import com.ralrevex.bbbadugix.GD;

final class AdLoadListener extends AdListener
{
	final AdController owner;
	
	AdLoadListener(AdController _owner)
	{
		owner = _owner;
	}
	
	@Override
    public final void onAdFailedToLoad(int errCode) {
		GD.debugLog();
		new RetryAdThread(this).start();	//1분후에 광고 재 요청
    }

	@Override
    public final void onAdLoaded() {
		GD.debugLog();
		owner.adState = 1;	//여기서 광고를 표시하지 않는다.
    }
}
