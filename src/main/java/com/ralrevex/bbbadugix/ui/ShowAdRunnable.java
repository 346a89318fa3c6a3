/*
 * Makes the banner AdView visible and redraws it. It is skipped after release, when adView is
 * null.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class ShowAdRunnable implements Runnable
{
	final AdController owner;
	
	ShowAdRunnable(AdController _owner)
	{
		owner = _owner;
	}
	
	@Override
	public final void run() {
		
		if(owner.adView != null) 
		{
			owner.adView.setVisibility(View.VISIBLE);
			owner.adView.invalidate();
		}
	}
}
