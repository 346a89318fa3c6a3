/*
 * Adds the MarqueeBanner container to the activity content, sized to wrap its content rather than
 * fill the screen. It is skipped when the container is null.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.ViewGroup;

final class AddViewRunnable implements Runnable
{
	final MarqueeBanner owner;
	
	AddViewRunnable(MarqueeBanner _owner)
	{
		owner = _owner;
	}
	
	@Override
	public final void run() {
					
		if(owner.container != null)
		{
			owner.game.mainActivity.addContentView(owner.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
