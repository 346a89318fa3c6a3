/*
 * Makes the banner AdView invisible without removing it from the layout, so ShowAdRunnable can
 * show it again.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class HideAdRunnable implements Runnable
{
	final AdController owner;
	
	HideAdRunnable(AdController _owner)
	{
		owner = _owner;
	}
	
	@Override
	public final void run() {
		
		if(owner.adView != null)
		{
			owner.adView.setVisibility(View.INVISIBLE);
		}
	}
}
