/*
 * Opens pendingUrl on the handler's thread. It clears the old page, cache and history, loads the
 * URL, shows the layout and resets navCount, so the next link followed through WebViewUrlClient
 * becomes startUrl.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

import com.ralrevex.bbbadugix.GD;

final class LoadUrlRunnable implements Runnable
{
	final WebViewController owner;
		
	LoadUrlRunnable(WebViewController _owner)
	{
		owner = _owner;
	}
	
	@Override
	public final void run() {
		
		if(owner.webView != null && owner.layout != null)
		{
			owner.loading = true;
			owner.hidden = false;
			owner.webView.clearView();
			owner.webView.clearCache(true);
			owner.webView.clearHistory();
			owner.webView.loadUrl(owner.pendingUrl);
			owner.layout.setVisibility(View.VISIBLE);
			owner.navCount = 0;
			GD.debugLog();
		}
	}
}
