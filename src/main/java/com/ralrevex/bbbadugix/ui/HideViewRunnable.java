/*
 * Sets the MarqueeBanner text view invisible while the container stays in place. It does nothing
 * when there is no text view.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class HideViewRunnable implements Runnable
{
	final MarqueeBanner owner;
	
	HideViewRunnable(MarqueeBanner _owner)
	{
		owner = _owner;
	}
	
	@Override
	public final void run() {
		
		if(owner.textView != null)
		{
			owner.textView.setVisibility(View.INVISIBLE);
		}
	}
}
