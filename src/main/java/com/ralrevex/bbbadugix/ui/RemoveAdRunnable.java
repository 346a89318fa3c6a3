/*
 * Detaches the AdController's banner layout from the view that currently holds it; AddAdRunnable
 * adds it back to the activity content.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.ViewManager;

final class RemoveAdRunnable implements Runnable
{
	final AdController owner;
	
	RemoveAdRunnable(AdController _owner)
	{
		owner = _owner;
	}		
	
	@Override
	public final void run() {
		
		if(owner.bannerLayout != null)
		{
			((ViewManager)owner.bannerLayout.getParent()).removeView(owner.bannerLayout);
		}
	}
}
