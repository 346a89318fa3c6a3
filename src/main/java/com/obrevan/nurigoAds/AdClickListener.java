/*
 * Opens the ad at one list position in a WebView when its image is tapped, using the shared
 * NurigoCenter for the context and the ad list.
 */
package com.obrevan.nurigoAds;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

class AdClickListener implements View.OnClickListener
{
	final NurigoCenter center;
	private final int index;

	AdClickListener(NurigoCenter center, int index)
	{
		this.center = center;
		this.index = index;
	}
	
	@Override
	public void onClick(View v)
	{
		WebView wv = new WebView(center.myContext);
		WebSettings sets = wv.getSettings();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		sets.setAllowFileAccessFromFileURLs(false);
		sets.setAllowUniversalAccessFromFileURLs(false);

		String adUrl = "";
		if(((NurigoCenter.AdObject)center.adObjects.get(index)).type == 1)
			adUrl = "http://play.google.com/store/apps/details?id=" +((NurigoCenter.AdObject)center.adObjects.get(index)).packName;
		else
			adUrl = "http://" + ((NurigoCenter.AdObject)center.adObjects.get(index)).packName;

		wv.loadUrl(adUrl);
		// The page shows in the ad dialog's layout, over the ads and under the close button.
		((ViewGroup) v.getParent().getParent()).addView(wv, 1, new RelativeLayout.LayoutParams(-1, -1));
	}
}
