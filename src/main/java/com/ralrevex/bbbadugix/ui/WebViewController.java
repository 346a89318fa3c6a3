/*
 * Shows web pages in a full-screen overlay above the game: a black vertical layout with a scaled
 * back-button image above a WebView. build creates the views, attaches them and leaves them
 * hidden. openUrl stores pendingUrl and posts LoadUrlRunnable to show the page; hide posts
 * HideWebRunnable to wipe and hide it. The listeners, Runnables and WebViewUrlClient share this
 * object's fields, and the back key steps back through history until the page equals startUrl,
 * then hides the overlay.
 */
package com.ralrevex.bbbadugix.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrevex.bbbadugix.GD;

import java.io.IOException;
import java.io.InputStream;

public final class WebViewController extends WebViewClient{
	GD host = null;
	/**
	 * Created on the constructing thread, so it posts to that thread's looper; the Runnables
	 * posted from this class and its listeners run there.
	 */
	public Handler handler = new Handler();
	LinearLayout layout = null;
	public WebView webView = null;
	public ImageButton backButton = null;
	/**
	 * Set by WebViewUrlClient to the first link followed after an open; goBackOrExit stops
	 * stepping back once the page equals it.
	 */
	public String startUrl = "";
	/**
	 * Counts the links followed since the last open; LoadUrlRunnable and build reset it to 0.
	 */
	public int navCount = 0;
	/**
	 * Handed from openUrl to LoadUrlRunnable. If a second openUrl arrives before the first post
	 * runs, both posts load the latest value.
	 */
	public String pendingUrl = "";
	/**
	 * LoadUrlRunnable sets loading to true and hidden to false; HideWebRunnable sets the reverse.
	 */
	public boolean loading = false;
	public boolean hidden = false;
	public boolean justClosed = false, busy = false;
	
	public WebViewController(GD _app)
	{
		host = _app;
	}
	
	/**
	 * Call this before openUrl, because LoadUrlRunnable skips its work while webView or layout is
	 * null. The layout, web view and button are each created only if they are still null.
	 */
	public final void build()
	{
		int tw = ((WindowManager) host.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int th = ((WindowManager) host.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		
		if(tw<th)	//가로화면 기준 좌표계에 맞도록 긴 쪽을 가로로 사용
		{
			// For example, an 800x1280 portrait display becomes tw 1280 and th 800.
			int t = tw; //swap
			tw = th;
			th = t;
		}
		
		// With 1280x800, scaleX is 1.6 and scaleY is about 1.667.
		float scaleX = 0.0f;
		float scaleY = 0.0f;
		
		scaleX = tw / 800.0f;	//논리좌표계와 실제 좌표계를 변환 하기 위한 스케일 ratio
		scaleY = th / 480.0f;
				
		if(layout == null) layout = new LinearLayout(host.mainActivity);
		// The black background keeps the game from showing through while a page loads.
		layout.setBackgroundColor(0xFF000000);
		layout.setFocusable(false);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		
		if(webView == null) webView = new WebView(host.mainActivity);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// A wide viewport with overview mode zooms the page out to fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		
		
		// Link clicks go to WebViewUrlClient, which loads them in this same view and records
		// startUrl and navCount.
		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setBackgroundColor(0xFF000000);
		// The view starts with no page, cache or history from an earlier use.
		webView.clearView();
		webView.clearCache(true);
		webView.clearHistory();
		
		// The back key on the page steps back through history before it hides the overlay.
		webView.setOnKeyListener(new BackKeyListener(this));
		
		if(backButton == null) backButton = new ImageButton(host.mainActivity);

		// The button image is decoded from the app assets. GD.adsLoaded turns dithering on, and
		// host.isLoaded selects RGB_565, which uses two bytes per pixel instead of four with
		// ARGB_8888.
		AssetManager mgr = host.getAssets();
		InputStream ims = null;

		try {
			ims = mgr.open("Image/Common/BackButton.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inSampleSize = 1;
		op.inPurgeable = false;
		if(GD.adsLoaded == true) op.inDither = true;
		else op.inDither = false;
		
		if(host.isLoaded == true) op.inPreferredConfig = Bitmap.Config.RGB_565;
		else op.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap buttonBg = BitmapFactory.decodeStream(ims, null, op);
		try {
			ims.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The bitmap is scaled to 160x54 logical units, so at scales 1.6 and 1.5 it becomes 256x81
		// px.
		buttonBg = Bitmap.createScaledBitmap(buttonBg, (int)(scaleX * 160), (int)(scaleY * 54), false);
		
		backButton.setImageBitmap(buttonBg);
		backButton.setBackgroundColor(0x00000000);
		backButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		backButton.setPadding(0, 0, 0, 0);
		// A touch tints the button, while a click or the back key hides the overlay directly,
		// without stepping back through history.
		backButton.setOnTouchListener(new ButtonTouchListener(this));
		backButton.setOnClickListener(new ButtonClickListener(this));
		backButton.setOnKeyListener(new ButtonKeyListener(this));
		// The button is added first, so it sits above the web view in the vertical layout.
		layout.addView(backButton);
		
		webView.setFocusable(true);
		layout.addView(webView);
		// The layout is attached here and stays invisible until LoadUrlRunnable shows it.
		host.mainActivity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		layout.setVisibility(View.INVISIBLE);
		startUrl = "";
		navCount = 0;
	}
	
	/**
	 * Only stores the URL and posts the load, so it can be called from another thread while the
	 * WebView work runs on the handler's thread.
	 */
	public final void openUrl(String url)
	{
		pendingUrl = url;
		handler.post(new LoadUrlRunnable(this));
	}
	
	/**
	 * Destroys the WebView and clears the references. The Runnables posted from this class's
	 * methods check these fields for null and then do nothing.
	 */
	public final void release()
	{
		if(backButton != null) backButton = null;
		if(webView != null) 
		{
			webView.destroy();
			webView = null;
		}
		if(layout != null) layout = null;
	}
	
	public final void removeLayout()
	{
		handler.post(new RemoveLayoutRunnable(this));
	}
	
	public final void addLayout()
	{
		handler.post(new AddLayoutRunnable(this));
	}

	/**
	 * rebuild only detaches the layout and layout() only re-attaches it; neither one recreates the
	 * views.
	 */
	public final void rebuild() { removeLayout(); }

	public final void layout() { addLayout(); }

	/**
	 * pause and resume pass the activity lifecycle straight to the WebView, without going through
	 * the handler.
	 */
	public final void pause() { webView.onPause(); }

	public final void resume() { webView.onResume(); }

	/** Moves the page to (x, y) in screen pixels. */
	public final void setPosition(float x, float y) { webView.setX(x); webView.setY(y); }

	/** Sizes the page to width x height screen pixels. */
	public final void setSize(float width, float height) { webView.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) height)); }
	
	/**
	 * close and dismiss both behave like hide.
	 */
	public final void close()
	{
		hide();
	}
	
	public final void dismiss()
	{
		hide();
	}


    
    // intercept back key
    public final boolean goBackOrExit() 
    {
    	// Reaching startUrl returns false even if history remains. Example: open A, follow B
    	// (startUrl B), then follow C; back goes from C to B, and the next back at B returns
    	// false, so BackKeyRunnable hides the overlay.
    	if(startUrl != null && startUrl.equals(webView.getUrl()))
    	{
    		GD.debugLog();
			return false;
    	}
    	else if(webView.canGoBack()) 
    	{
			webView.goBack();
			return true;
		}
		else 
		{
			GD.debugLog();
			return false;
		}
    }
	
	/**
	 * This is where every close path ends: the button click, its back key, close, dismiss and the
	 * last back key on the page.
	 */
	public final void hide()
	{
		handler.post(new HideWebRunnable(this));
	}

	/**
	 * Re-applies the JavaScript, zoom-out and text-size settings to the finished view, then defers
	 * to the base class.
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		view.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		view.getSettings().setLoadWithOverviewMode(true);
		view.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		
		super.onPageFinished(view, url);
	}

	/**
	 * Applies the same settings as onPageFinished before the page starts loading.
	 */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		view.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		view.getSettings().setLoadWithOverviewMode(true);
		view.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		
		super.onPageStarted(view, url, favicon);
	}
}
