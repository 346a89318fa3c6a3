/*
 * Hides the MarqueeBanner text view but leaves its container attached. A null text view is
 * skipped.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class HideTextRunnable implements Runnable
{
	final MarqueeBanner owner;
	
	HideTextRunnable(MarqueeBanner _owner)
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
