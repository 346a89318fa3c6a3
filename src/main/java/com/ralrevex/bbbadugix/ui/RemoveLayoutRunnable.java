/*
 * Detaches the WebViewController layout from its parent for removeLayout and rebuild;
 * AddLayoutRunnable puts it back.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.ViewManager;

final class RemoveLayoutRunnable implements Runnable
{
	final WebViewController owner;
	
	RemoveLayoutRunnable(WebViewController _owner)
	{
		owner = _owner;
	}		
	
	@Override
	public final void run() {
			
		if(owner.layout != null)
		{
			((ViewManager)owner.layout.getParent()).removeView(owner.layout);
		}
	}
}
