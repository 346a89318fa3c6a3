/*
 * When posted, re-attaches the AdController's banner layout to the activity content at full-screen
 * size. It does nothing after release has cleared the layout.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.ViewGroup;

final class AddAdRunnable implements Runnable
{
	final AdController owner;
	
	AddAdRunnable(AdController _owner)
	{
		owner = _owner;
	}		
	
	@Override
	public final void run() {
		
		if(owner.bannerLayout != null)
		{
			owner.host.mainActivity.addContentView(owner.bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
	}
}
