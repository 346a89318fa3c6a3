/*
 * Detaches the MarqueeBanner container from its parent and then hides the text view inside it.
 * AddViewRunnable is the step that attaches the container again.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;
import android.view.ViewManager;

final class HideBannerRunnable implements Runnable
{
	final MarqueeBanner owner;
	
	HideBannerRunnable(MarqueeBanner _owner)
	{
		owner = _owner;
	}	
	
	@Override
	public final void run() {
		
		if(owner.container != null)
		{
			((ViewManager)owner.container.getParent()).removeView(owner.container);
			
			if(owner.textView != null)
			{
				owner.textView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
