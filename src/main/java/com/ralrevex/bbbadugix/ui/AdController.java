/*
 * Runs a banner AdView and an interstitial ad on top of the main activity. init builds the banner
 * inside a transparent full-screen LinearLayout, attaches it to the activity and starts the first
 * interstitial load. Show, hide, add, remove and load requests are posted as Runnables to the main
 * activity's handler. adState is shared with AdLoadListener and ShowInterstitialRunnable: it goes
 * from 0 to 1 when a load completes and from 1 to 2 when the ad is shown, and resume() then sets
 * it back to 0 and requests a new load.
 */
package com.ralrevex.bbbadugix.ui;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.account.ViewState;

public final class AdController
{
	GD host = null;
	public Handler handler = new Handler();
	LinearLayout bannerLayout = null;
	AdView adView = null;
	String tag = "GoogleAdCtrl";
    InterstitialAd interstitial = null;
    /**
     * AdLoadListener.onAdLoaded sets this to 1, ShowInterstitialRunnable sets it to 2, and resume
     * sets it back to 0.
     */
    int adState = 0;	//0: not loaded 1: ready 2: shown
	
	/**
	 * Only keeps the app object; no views or ads exist until init runs.
	 */
	public AdController(GD _app)
	{
		host = _app;
	}
	
	public final void init()
	{
		GD.debugLog();
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager)host.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		
		int tw = ((WindowManager) host.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int th = ((WindowManager) host.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		
		if(tw<th)	//가로화면 기준 좌표계에 맞도록 긴 쪽을 가로로 사용
		{
			// For a 480x800 portrait display, tw becomes 800 and th becomes 480, so both scales
			// below come out as 1.0.
			int t = tw; //swap
			tw = th;
			th = t;
		}	
		
		// The numbers below are in an 800x480 logical space. For example, a 1280x720 display gives
		// scaleX 1.6 and scaleY 1.5.
		float scaleX = 0.0f;
		float scaleY = 0.0f;
		
		scaleX = tw / 800.0f;	//논리좌표계와 실제 좌표계를 변환 하기 위한 스케일 ratio
		scaleY = th / 480.0f;
		
		bannerLayout = new LinearLayout(host.mainActivity);
		// Alpha 0 means the full-screen container draws nothing over the game beneath it.
		bannerLayout.setBackgroundColor(0x00ffffff);
		bannerLayout.setOrientation(LinearLayout.VERTICAL);
		bannerLayout.setFocusable(false);
	
		ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The box is 560x80 units at y 392, which puts it on the bottom edge (392+80=472 of 480);
		// the right margin of 240 fills the rest of the 800 width. On 1280x720 the box is 896x120
		// px at y 588.
		mp.width = (int)((560.0f) * scaleX);
		mp.height = (int)((80.0f) * scaleY);
		mp.setMargins((int)(0.0f * scaleX), (int)(392.0f * scaleY), (int)(240.0f * scaleX), 0);
	    adView = new AdView(host.mainActivity);
	    
	    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
	    adView.setAdSize(AdSize.BANNER);
	    adView.setLayoutParams(new LinearLayout.LayoutParams(mp));
	    // The banner starts hidden; resume shows it only in the lobby.
	    adView.setVisibility(View.INVISIBLE);
	    AdRequest req = new AdRequest.Builder().build();
	    // Loading starts now, while the banner is hidden, so the ad can already be filled when it
	    // is shown.
	    adView.loadAd(req);
	    bannerLayout.addView(adView);
	    
	    host.mainActivity.addContentView(bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    
	    interstitial = new InterstitialAd(host.mainActivity);
	    interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    
	    // The listener marks the interstitial ready, or retries a failed load one minute later.
	    interstitial.setAdListener(new AdLoadListener(this));
	    loadInterstitial();
	}
	
	/**
	 * Destroys the banner ad and clears the references; the null-checking Runnables then do
	 * nothing.
	 */
	public final void release()
	{
		if(bannerLayout != null)
		{
			bannerLayout.destroyDrawingCache();
			bannerLayout = null;
		}
		if(adView != null) 
		{
			adView.destroy();
		}
		adView = null;
		
		if(interstitial != null)
		{
			interstitial = null;
		}
	}
	
	/**
	 * Has an effect only when the interstitial reports it is loaded; otherwise nothing is shown
	 * and adState stays as it is.
	 */
	public final void showInterstitial()
	{
		host.mainActivity.handler.post(new ShowInterstitialRunnable(this));
	}
	
	/**
	 * Called by init, resume and RetryAdThread; posting lets the retry thread trigger a load from
	 * its own thread.
	 */
	public final void loadInterstitial()
	{
		host.mainActivity.handler.post(new LoadInterstitialRunnable(this));
	}
	
	/**
	 * True only in state 1. After a show it stays false until resume reloads the ad and onAdLoaded
	 * fires again.
	 */
	public final boolean isAdReady()
	{
		boolean ret = false;
		if(this.adState == 1) ret = true;	//loaded 됐으면 true로 return
		else ret = false;

		return ret;
	}
	
	public final void removeBanner()
	{
		host.mainActivity.handler.post(new RemoveAdRunnable(this));
	}
	
	public final void addBanner()
	{
		host.mainActivity.handler.post(new AddAdRunnable(this));
	}
	
	/**
	 * Resumes the banner and sets its visibility from the current scene. If an interstitial was
	 * shown, it also requests a fresh one.
	 */
	public final void resume()
	{
		GD.debugLog();
		if(adView != null)
		{
			adView.resume();	
		}
		
		if(host.sceneManager.scene.viewState == ViewState.LOBBY)
		{
			this.showBanner();
		}
		else
		{
			this.hideBanner();
		}
		
		if(adState == 2)	//광고 킨후에는 리로딩을 해준다
		{
			// The reset comes first, so a later resume without another show will not send the
			// message or reload again.
			adState = 0;
			host.mainActivity.handler.sendEmptyMessage(3);
			this.loadInterstitial();
		}
	}
	
	/**
	 * Only the banner is paused; interstitial state is left untouched.
	 */
	public final void pause()
	{
		GD.debugLog();
		if(adView != null)
		{
			adView.pause();
		}
	}
	
	public final void showBanner()
	{
		GD.debugLog();
		host.mainActivity.handler.post(new ShowAdRunnable(this));
	}
	
	public final void hideBanner()
	{
		GD.debugLog();
		host.mainActivity.handler.post(new HideAdRunnable(this));
	}
}
