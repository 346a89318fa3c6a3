/*
 * Requests a new interstitial with a default AdRequest; the result arrives at AdLoadListener.
 * Nothing happens once release has cleared the interstitial.
 */
package com.ralrevex.bbbadugix.ui;

import com.google.android.gms.ads.AdRequest;

final class LoadInterstitialRunnable implements Runnable
{
	final AdController owner;
	
	LoadInterstitialRunnable(AdController _owner)
	{
		owner = _owner;
	}		
	
	@Override
	public final void run() {
		
		if(owner.interstitial != null)
		{
			AdRequest req = new AdRequest.Builder().build();
	    	if(req != null) owner.interstitial.loadAd(req);
		}
	}
}
