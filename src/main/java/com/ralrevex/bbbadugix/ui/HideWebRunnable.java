/*
 * Hides the web layout and wipes the page, cache and history, so the next open starts blank. It
 * sets loading to false and hidden to true, but only when both views exist.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class HideWebRunnable implements Runnable
{
	final WebViewController owner;
	
	HideWebRunnable(WebViewController _owner)
	{
		owner = _owner;
	}	
	
	@Override
	public final void run() {
		
		if(owner.webView != null && owner.layout != null)
		{
			owner.loading = false;
			owner.hidden = true;
			owner.webView.clearView();
			owner.webView.clearCache(true);
			owner.webView.clearHistory();
			owner.layout.setVisibility(View.INVISIBLE);
		}
	}
}
