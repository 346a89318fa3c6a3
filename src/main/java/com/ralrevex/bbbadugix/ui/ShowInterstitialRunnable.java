/*
 * Shows the interstitial only if it has finished loading. It sets adState to 2 first, so
 * AdController.resume reloads the ad afterwards.
 */
package com.ralrevex.bbbadugix.ui;

final class ShowInterstitialRunnable implements Runnable
{
	final AdController owner;
	
	ShowInterstitialRunnable(AdController _owner)
	{
		owner = _owner;
	}		
	
	@Override
	public final void run() {
		
		if(owner.interstitial.isLoaded() == true) 
		{
			owner.adState = 2;
			owner.interstitial.show();
		}
	}
}
