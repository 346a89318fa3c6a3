/*
 * Drives two ad sources for one activity: Google Mobile Ads units (dialog, banner, interstitial)
 * and an ad list fetched from a server and shown in a full-screen dialog. The four-argument init
 * stores the unit IDs and the Notification sink, then starts all three loads. Each unit's
 * onAdLoaded calls initSuccess, which reports once all three flags are set. The show methods then
 * reuse the AdView fields. A failure callback nulls its field, so a later initAds call builds that
 * unit again. myContext must be set by an init before any other method runs.
 */
package com.obrevan.nurigoAds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obrevan.nurigoDatas.Notification;
import com.obrevan.nurigoDatas.ResultCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NurigoCenter
{
	/**
	 * Used as the ad unit ID for both the dialog AdView and the banner AdView.
	 */
	private String Banner_Ads_ID;
	private String Interstitial_Ads_ID;
	
	/**
	 * One entry of the server ad list. type picks the link form in AdClickListener (1 is a store
	 * page), packName is the link target, and img is the image URL that callNurigoAds downloads.
	 * Fields stay -1, empty and null until the parser fills them.
	 */
	class AdObject {
		public int type;
		public String packName;
		public String img;
		
		public AdObject() {
			type = -1;
			packName = "";
			img = null;
		}
		public AdObject(String img, int type, String packName) {
			this.type = type;
			this.packName = packName;
			this.img = img;
		}
	};	
	/**
	 * Raw list of AdObject, so every read casts. fetchNurigoAds clears and refills it, and
	 * AdClickListener reads it by position when a tap happens.
	 */
	public ArrayList adObjects = new ArrayList();
	AdView dialogAdView = null;
	AdView bannerAdView = null;
	InterstitialAd interstitialAd = null;
	private RelativeLayout nurigoLayout;
	private RelativeLayout bannerContainer = null;
	private AlertDialog dialog = null;
	public Context myContext = null;
	/**
	 * One loaded flag per type index: 0 dialog, 1 banner, 2 interstitial. initialize_type gives
	 * the name for the same index.
	 */
	private boolean[] initialize = new boolean[3];
	private String[] initialize_type = {"Dialog", "Banner","Interstitial"};
	/**
	 * True only from the four-argument init until the first time all three units have loaded, so
	 * later reloads send no second success report.
	 */
	private boolean initializing = false;
	private Notification mNotify;
	public boolean DebugMode = false;
	private final boolean DeveloperMode = false;
	
	/**
	 * Set by the four-argument init. getInstance returns null before that.
	 */
	public static NurigoCenter nurigo;
	
	public NurigoCenter() {}
	
	/**
	 * Builds the dialog without showing it. dialogAdView is its body, and the cancel, yes and no
	 * listeners each receive this center.
	 */
	private AlertDialog callDialogBox(String TX_title, String TX_yes, String TX_no) 
	{
		printDebug("callDialogBox() start");
		
		AlertDialog.Builder ad = new AlertDialog.Builder(myContext); 
		ad.setTitle(TX_title); 
		ad.setView(dialogAdView);

		ad.setOnCancelListener(new DialogCancelListener(this)); 

		ad.setNegativeButton(TX_no, new DialogNegativeListener(this)); 

		ad.setPositiveButton(TX_yes, new DialogPositiveListener(this)); 
		
		AlertDialog adDialog = ad.create();
		
		printDebug("callDialogBox() end");

		return adDialog; 
	} 
	
	/**
	 * Turns the four AdRequest error codes into short text for failure notifications. Any other
	 * code gives an empty string.
	 */
	final String errorType(int errorCode) {
		String mess = "";
		switch(errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
		{
			mess = "Internal error";
			break;
		}
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
		{
			mess = "Invalid request";
			break;
		}
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
		{
			mess = "Network Error";
			break;
		}
		case AdRequest.ERROR_CODE_NO_FILL:
		{
			mess = "No fill";
			break;
		}
		}
		return mess;
	}
	
	static NurigoCenter getInstance() {
		return nurigo;
	}
	
	// Fetches the ad list for this package and SIM country from the ad server
	private void fetchNurigoAds() {
		// The request runs on the calling thread. Any exception is only printed, including a
		// network failure, bad XML or a non-numeric adtype, and entries added before it stay in
		// the list.
		try
		{
			if(adObjects.size() != 0)
				adObjects.clear();
			
			TelephonyManager tm = (TelephonyManager)myContext.getSystemService(Context.TELEPHONY_SERVICE);
			String countryCode = tm.getSimCountryIso();
			printDebug("countryCode = " + countryCode);
			
			StringBuffer urlBuilder = new StringBuffer("http://ads.example/ads/ad.asp");

			URL url = new URL(urlBuilder.toString());
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			// The POST body is pname=<package name>&ccode=<SIM country>, written as-is.
			StringBuffer param = new StringBuffer();
			param.append("pname=").append(myContext.getPackageName()).append("&");
			param.append("ccode=").append(countryCode);

			OutputStreamWriter output = new OutputStreamWriter(urlConnection.getOutputStream());
			output.write(param.toString());
			output.flush();
			output.close();

			urlConnection.connect();
			InputStreamReader input = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
			XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
			XmlPullParser parser = xppf.newPullParser();

			parser.setInput(input);
			
			int parserEvent = parser.getEventType();
			
			// count is the number of <ad> start tags seen so far, so count-1 is the entry the
			// following child text belongs to. tagName keeps the last start tag name, so
			// whitespace after an end tag still matches it, and the empty-text checks drop that
			// text.
			int count = 0;
			String tagName = null;
			while(parserEvent != XmlPullParser.END_DOCUMENT)
			{
				switch(parserEvent)
				{
				case XmlPullParser.START_TAG:
					tagName =  parser.getName();
					if(tagName.equals("ad"))
					{
						adObjects.add(new AdObject());
						count++;
					}
					break;
				case XmlPullParser.TEXT:
					// Each known child replaces the current entry with a new AdObject that copies
					// the other two fields. Example:
					// <ad><adtype>1</adtype><adpackagename>x.y</adpackagename></ad> gives type 1,
					// packName x.y and img null. A child before any <ad> gives index -1, which
					// throws and ends the fetch in the catch.
					if(tagName.equals("adimg") && !parser.getText().trim().equals(""))
						adObjects.set(count-1, new AdObject(parser.getText().trim(), ((AdObject)adObjects.get(count-1)).type, ((AdObject)adObjects.get(count-1)).packName));
					else if(tagName.equals("adtype") && !parser.getText().trim().equals(""))
						adObjects.set(count-1, new AdObject(((AdObject)adObjects.get(count-1)).img, Integer.parseInt(parser.getText().trim()), ((AdObject)adObjects.get(count-1)).packName));
					else if(tagName.equals("adpackagename") && !parser.getText().trim().equals(""))
						adObjects.set(count-1, new AdObject(((AdObject)adObjects.get(count-1)).img, ((AdObject)adObjects.get(count-1)).type, parser.getText().trim()));
					break;
				}
				parserEvent = parser.next();
			}
			input.close();
			urlConnection.disconnect();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks one type as loaded. When all three are set, it sends one 101 success report while
	 * initializing and then clears the flags. Example: banner, then interstitial, then dialog
	 * load, giving the message "Dialog:SUCCESS!" because the type named is the last one to finish.
	 */
	final void initSuccess(int type) {
		if(type > initialize.length || type < 0)
			return;
		
		initialize[type] = true;
		
		for(int i=0;i<initialize.length;i++)
		{
			if(!initialize[i])
				return;
		}
		
		if(initializing)
			sendToUserAboutNotification(101, ResultCode.SUCC, initialize_type[type] + ":" + "SUCCESS!");
		
		resetInitializeInfo();
		initializing = false;
	}

	/**
	 * Logs only when DebugMode is on and a context has been set.
	 */
	final void printDebug(String debugText) {
		if(myContext != null && DebugMode)
			Log.d("NurigoDebug", debugText);
	}
	
	/**
	 * Blocking download, called from worker threads in callNurigoAds. It returns null on any
	 * exception or when the data can't be decoded, and it closes the stream and disconnects in
	 * every case.
	 */
	public static Bitmap loadURLImage(String imageUrl) {
		HttpURLConnection connection = null;
		InputStream is = null;
		Bitmap retBitmap = null;

		try {
			connection = (HttpURLConnection) new URL(imageUrl).openConnection();
			// Sends the request without checking the status. For an error status getInputStream
			// throws, and the catch handles it.
			connection.getResponseCode();
			is = connection.getInputStream();
			retBitmap = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (connection != null)
				connection.disconnect();
		}

		return retBitmap;
	}
	
	private void resetInitializeInfo() {
		for(int i=0;i<initialize.length;i++)
			initialize[i] = false;
	}
	
	/**
	 * Forwards to the Notification passed to the four-argument init, which is the only place
	 * mNotify is set. That init must run first.
	 */
	final void sendToUserAboutNotification(int messageType, int what, String messageBody) {
		this.mNotify.notifyMessage(messageType, what, messageBody);
		
		/************************************
		 * messageType 						*
		 * 101 : Initialize					*
		 * 102 : Dialog						*
		 * 103 : Banner						*
		 * 104 : Interstitial				*
		 ************************************/
		
		/************************************
		 * what 							*
		 * 6001 : Initialize success		*
		 * 6100 : Initialize fail			*
		 * 1001 : load success				*
		 * 1002 : opened					*
		 * 1003 : closed					*
		 * 1004 : left						*
		 ************************************/
	}
	
	/**
	 * Does nothing unless an interstitial has finished loading.
	 */
	public void callInterstitial() {
		printDebug("callInterstitial() start");
		
		if(interstitialAd != null && interstitialAd.isLoaded())
			interstitialAd.show();
		
		printDebug("callInterstitial() end");
	}

	public boolean getBannerVisible() {
		if(bannerContainer != null && bannerContainer.getVisibility() == RelativeLayout.VISIBLE)
			return true;
		
		return false;
	}

	/**
	 * INVISIBLE keeps the container's space in the layout. callBanner and setBannerVisible bring
	 * it back.
	 */
	public void hideBanner() {
		printDebug("hideBanner() start");
		
		if(bannerContainer != null && bannerContainer.getVisibility() == RelativeLayout.VISIBLE)
			bannerContainer.setVisibility(RelativeLayout.INVISIBLE);
		
		printDebug("hideBanner() end");
	}

	/**
	 * Restarts the dialog unit's load if a failure nulled it. Only the first call builds the
	 * dialog, so title and button texts passed later are ignored.
	 */
	public void callDialogAds(String TX_title, String title_yes, String title_no) {
		printDebug("callDialogAds() start");
		
		if(dialogAdView == null)
			initAds(myContext, 0);
		
		if(dialog == null)
			dialog = callDialogBox(TX_title, title_yes, title_no); 
		
		if(!dialog.isShowing())
		 dialog.show();
		 
		printDebug("callDialogAds() end");
	}

	/**
	 * location is a RelativeLayout rule verb, such as ALIGN_PARENT_BOTTOM, applied through pm. The
	 * method returns without showing anything when the banner is unloaded or has failed.
	 */
	public void callBanner(int location) {
		printDebug("callBanner() start");
		
		RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pm.addRule(location);
		
		if(bannerAdView == null)
			return;
		
		// The first call casts myContext to Activity, so the context must be an Activity, and adds
		// the container over the content with pm. Later calls only make it visible again and move
		// the banner inside it. The container keeps its first parameters.
		if(bannerContainer == null)
		{
		 /*******************************
		 * Java를 이용한 레이아웃 구성법 *
		 *******************************/
		Activity bannerActivity = (Activity)myContext;
		bannerContainer = new RelativeLayout(myContext);
		bannerActivity.addContentView(bannerContainer, pm);
		bannerContainer.addView(bannerAdView, pm);
		}
		else
		{
			if(bannerContainer.getVisibility() == RelativeLayout.INVISIBLE)
				bannerContainer.setVisibility(RelativeLayout.VISIBLE);
			
			bannerContainer.updateViewLayout(bannerAdView, pm);
		}
		
		printDebug("callBanner() end");
	}
	
	/**
	 * IDs and mNotify are stored before initAds because the listeners and unit setup read them.
	 * Flags are cleared and initializing is set before any load can finish.
	 */
	public void init(Context context, Notification notification, String Banner_Ads_ID, String Interstitial_Ads_ID) {
		this.Banner_Ads_ID = Banner_Ads_ID;
		this.Interstitial_Ads_ID = Interstitial_Ads_ID;
		
		myContext = context;
		nurigo = this;
		mNotify = notification;
		
		printDebug("initialize start");
		initializing = true;
		resetInitializeInfo();
		initAds(context, 0);
		initAds(context, 1);
		initAds(context, 2);
		printDebug("initialize end");
	}
	
	public void SetIsDebugging(boolean debugMode)
	{
		this.DebugMode = debugMode;
	}
	
	/**
	 * Sets only the context plus a StrictMode policy that logs disk writes and network use on this
	 * thread. It sets no Notification or static instance, which is enough for callNurigoAds.
	 */
	public void init(Context context) {
		myContext = context;
		
		StrictMode.ThreadPolicy a = new StrictMode.ThreadPolicy.Builder()
		.detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(a);
	}

	/**
	 * Fetches on the calling thread and shows nothing when no ads arrive. Otherwise it builds a
	 * new white full-screen layout and dialog on every call.
	 */
	public void callNurigoAds() {
		fetchNurigoAds();
		
		if(adObjects.size() == 0)
			return;
		
		printDebug("call nurigo ads start");
		
		nurigoLayout = new RelativeLayout(myContext);	
		nurigoLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		nurigoLayout.setBackgroundColor(0xffffffff);

		LinearLayout lay = new LinearLayout(myContext);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		lay.setLayoutParams(params);
		
		Configuration configInfo = myContext.getResources().getConfiguration();
		// Images stack vertically in portrait and sit side by side in landscape. Other
		// orientations keep the LinearLayout default.
		if(configInfo.orientation == Configuration.ORIENTATION_PORTRAIT)
			lay.setOrientation(LinearLayout.VERTICAL);
		else if(configInfo.orientation == Configuration.ORIENTATION_LANDSCAPE)
			lay.setOrientation(LinearLayout.HORIZONTAL);
		
		nurigoLayout.addView(lay);

		ImageView buttonImg = new ImageView(myContext);
		// The close button's drawable is looked up by name in the app's own package.
		buttonImg.setBackgroundResource(myContext.getResources().getIdentifier("x_button50", "drawable", myContext.getPackageName()));
		RelativeLayout.LayoutParams mm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonImg.setLayoutParams(mm);
		nurigoLayout.addView(buttonImg);
		
		for(int i=0;i<adObjects.size();i++)
		{
			final ImageView imgView1 = new ImageView(myContext);
			// Each image gets weight 1, so the ads split the space equally. Example: three ads in
			// portrait each take a third of the height.
			imgView1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
			imgView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			lay.addView(imgView1);

			// Each image downloads on its own thread and shows when it arrives.
			final String imageUrl = ((AdObject)adObjects.get(i)).img;
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = loadURLImage(imageUrl);
					// The Bitmap is set through post so the view is touched on its UI thread. A
					// null result leaves the image empty.
					imgView1.post(new Runnable() {
						@Override
						public void run() {
							imgView1.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			imgView1.setOnClickListener(new AdClickListener(this, i));
		}
		
		// A local dialog, separate from the dialog field used by callDialogAds.
		final Dialog dialog = new Dialog(myContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(nurigoLayout);

		// The window is widened to fill the screen, since the content view's layout params alone
		// leave the dialog at its default size.
		WindowManager.LayoutParams wm = dialog.getWindow().getAttributes();
		wm.width = WindowManager.LayoutParams.MATCH_PARENT;
		wm.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(wm);
		
		buttonImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
		
		printDebug("call nurigo ads end");
	}
	
	public void setBannerVisible(boolean vis) {
		if(bannerContainer != null) {
			if(vis)
				bannerContainer.setVisibility(RelativeLayout.VISIBLE);
			else
				bannerContainer.setVisibility(RelativeLayout.INVISIBLE);
		}
	}
	
	/**
	 * Builds and starts loading one unit by type: 0 dialog, 1 banner, 2 interstitial. Each unit is
	 * built only when its field is null, and other values do nothing. Results arrive later through
	 * the listeners, which report under 102, 103 or 104, and report failures under 101.
	 */
	public void initAds(Context context, final int type)
	{
		printDebug("fetchNurigoAds() start type:" + type);
		
		switch(type) {
		case 0:
		{
			printDebug("dialog init start");
			
			if(dialogAdView == null) {
				dialogAdView = new AdView(context);
				dialogAdView.setAdUnitId(Banner_Ads_ID);
				
				// Medium rectangle in portrait, large banner in landscape. Any other orientation
				// leaves the size unset.
				Configuration configInfo = context.getResources().getConfiguration();
				if(configInfo.orientation == Configuration.ORIENTATION_PORTRAIT)
					dialogAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				else if(configInfo.orientation == Configuration.ORIENTATION_LANDSCAPE)
					dialogAdView.setAdSize(AdSize.LARGE_BANNER);
				
				dialogAdView.setAdListener(new ToastAdListener(context) {
					  @Override
					  public void onAdLoaded() {
						  super.onAdLoaded();
						  
						  printDebug("dialog loaded.");
						  
						  // type is final, so each listener reports its own index to initSuccess.
						  initSuccess(type);
						  sendToUserAboutNotification(102, ResultCode.LOADED, "");
					  }
					  
					  @Override
					  public void onAdOpened() {
						  sendToUserAboutNotification(102, ResultCode.OPENED, "");
					  }

					  @Override
					  public void onAdClosed() {
						  sendToUserAboutNotification(102, ResultCode.CLOSED, "");
					  }

					  @Override
					  public void onAdFailedToLoad(int errorCode) {
						  super.onAdFailedToLoad(errorCode);
						  
						  sendToUserAboutNotification(101, ResultCode.FAIL, "Dialog fail : " + errorType(errorCode));
						  // Nulling the field lets callDialogAds start a new load on its next
						  // call.
						  dialogAdView = null;
					  }

					  @Override
					  public void onAdLeftApplication() {
						  sendToUserAboutNotification(102, ResultCode.ONLEFT, "");
					  }
					});
				
				dialogAdView.loadAd(new AdRequest.Builder().build());
				
				printDebug("dialog init end");
			}
			break;
		}
		case 1:
		{	
			printDebug("banner init start");
			
			if(bannerAdView == null) {
			bannerAdView = new AdView(context);
			bannerAdView.setAdUnitId(Banner_Ads_ID);
			
			bannerAdView.setAdSize(AdSize.BANNER);
			
			bannerAdView.setAdListener(new ToastAdListener(context) {
				  @Override
					public void onAdLoaded() {
					  super.onAdLoaded();
					  
					  initSuccess(type);
					  sendToUserAboutNotification(103, ResultCode.LOADED, "");
				  }
					  
				  @Override
				  public void onAdOpened() {
					  sendToUserAboutNotification(103, ResultCode.OPENED, "");
				  }

				  @Override
				  public void onAdClosed() {
					  sendToUserAboutNotification(103, ResultCode.CLOSED, "");
				  }

				  @Override
				  public void onAdFailedToLoad(int errorCode) {
					  super.onAdFailedToLoad(errorCode);
					  
					  sendToUserAboutNotification(101, ResultCode.FAIL, "Banner fail : " + errorType(errorCode));
					  // A null bannerAdView makes callBanner return, so no banner shows until
					  // initAds(…, 1) runs again.
					  bannerAdView = null;
				  }

				  @Override
				  public void onAdLeftApplication() {
					  sendToUserAboutNotification(103, ResultCode.ONLEFT, "");
				  }
			});
			
			bannerAdView.loadAd(new AdRequest.Builder().build());
			
			printDebug("banner init end");
			}
			break;
		}
		case 2:
		{	
			printDebug("interstitial init start");
			
			if(interstitialAd == null) {
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(Interstitial_Ads_ID);
			
			interstitialAd.setAdListener(new ToastAdListener(context) {
				  @Override
				  public void onAdLoaded() {
					  super.onAdLoaded();
					  
					  initSuccess(type);
					  sendToUserAboutNotification(104, ResultCode.LOADED, "");
				  }

				  @Override
				  public void onAdOpened() {
					  sendToUserAboutNotification(104, ResultCode.OPENED, "");
				  }

				  @Override
				  public void onAdClosed() {
					  // Reloads right away so callInterstitial has an ad next time. The later
					  // onAdLoaded calls initSuccess again, which sends no report once
					  // initializing is false.
					  interstitialAd.loadAd(new AdRequest.Builder().build());
					  
					  sendToUserAboutNotification(104, ResultCode.CLOSED, "");
				  }

				  @Override
				  public void onAdFailedToLoad(int errorCode) {
					  super.onAdFailedToLoad(errorCode);
					  
					  sendToUserAboutNotification(101, ResultCode.FAIL, "Interstitial fail : " + errorType(errorCode));
					  // A null field lets the next initAds(…, 2) build a new interstitial. Until
					  // then callInterstitial does nothing.
					  interstitialAd = null;
				  }

				  @Override
				  public void onAdLeftApplication() {
					  sendToUserAboutNotification(104, ResultCode.ONLEFT, "");
				  }
				});
			
			interstitialAd.loadAd(new AdRequest.Builder().build());
			
			printDebug("interstitial init end");
			}
		}
		}
			
		printDebug("fetchNurigoAds() end type:" + type);
	}
}
