/*
 * Waits one minute on its own thread after a failed interstitial load, then asks the AdController
 * to load again.
 */
package com.ralrevex.bbbadugix.ui;

final class RetryAdThread extends Thread
{
	final AdLoadListener owner;
	
	RetryAdThread(AdLoadListener _owner)
	{
		owner = _owner;
	}	
	
	@Override
	public final void run()
	{
		try
		{
			Thread.sleep(1000 * 60);	//1분
		}
		catch(InterruptedException e)
		{
			// An interrupt only ends the wait early; the reload still happens.
			e.printStackTrace();
		}
		owner.owner.loadInterstitial();
	}
}
