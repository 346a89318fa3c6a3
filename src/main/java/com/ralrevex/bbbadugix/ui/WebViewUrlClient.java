/*
 * Keeps links inside the web view: each requested URL is loaded in the same view and the overlay
 * is made visible. The first link after an open is stored as startUrl, and each link adds one to
 * navCount.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrevex.bbbadugix.GD;

final class WebViewUrlClient extends WebViewClient
{
	 final WebViewController owner;
	
	  WebViewUrlClient(WebViewController _owner)
	{
		owner = _owner;
	}
	
	@Override
	    public final boolean shouldOverrideUrlLoading(WebView view, String url)
	    {
		GD.debugLog();
		view.loadUrl(url);
		owner.layout.setVisibility(View.VISIBLE);
		
		if(owner.navCount == 0)	owner.startUrl = url; //첫 이동 url을 시작 url로 기억
		owner.navCount++;	
		// Returning true tells the WebView that this method has already handled the load.
		return true;
	  }
}
