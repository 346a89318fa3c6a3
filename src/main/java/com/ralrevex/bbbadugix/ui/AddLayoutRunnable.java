/*
 * When posted, re-attaches the WebViewController's layout to the activity content at full-screen
 * size. It does nothing after release has cleared the layout.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.ViewGroup;

final class AddLayoutRunnable implements Runnable
{
	final WebViewController owner;
	
	AddLayoutRunnable(WebViewController _owner)
	{
		owner = _owner;
	}		
	
	@Override
	public final void run() {
			
		if(owner.layout != null)
		{
			owner.host.mainActivity.addContentView(owner.layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
	}
}
