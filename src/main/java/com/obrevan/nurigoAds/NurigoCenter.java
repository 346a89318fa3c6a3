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
	private String Banner_Ads_ID;
	private String Interstitial_Ads_ID;
	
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
	public ArrayList adObject = new ArrayList();
	AdView mAdView_Dialog = null;
	AdView mAdView_Banner = null;
	InterstitialAd mAdView_Interstitial = null;
	private RelativeLayout nurigo_layout;
	private RelativeLayout r_layout = null;
	private AlertDialog dialog = null;
	public Context myContext = null;
	private boolean[] initialize = new boolean[3];
	private String[] initialize_type = {"Dialog", "Banner","Interstitial"};
	private boolean initializing = false;
	private Notification mNotify;
	public boolean DebugMode = false;
	private final boolean DeveloperMode = false;
	
	public static NurigoCenter nurigo;
	
	public NurigoCenter() {}
	
	private AlertDialog callDialogBox(String TX_title, String TX_yes, String TX_no) 
	{
		inputMessage("callDialogBox() start");
		
		AlertDialog.Builder ad = new AlertDialog.Builder(myContext); 
		ad.setTitle(TX_title); 
		ad.setView(mAdView_Dialog);

		ad.setOnCancelListener(new DialogCancelListener(this)); 

		ad.setNegativeButton(TX_no, new DialogNegativeListener(this)); 

		ad.setPositiveButton(TX_yes, new DialogPositiveListener(this)); 
		
		AlertDialog ad_rv2 = ad.create();
		
		inputMessage("callDialogBox() end");

		return ad_rv2; 
	} 
	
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
	private void initAds() {
		try
		{
			if(adObject.size() != 0)
				adObject.clear();
			
			TelephonyManager tm = (TelephonyManager)myContext.getSystemService(Context.TELEPHONY_SERVICE);
			String countryCode = tm.getSimCountryIso();
			inputMessage("countryCode = " + countryCode);
			
			StringBuffer urlBuilder = new StringBuffer("http://ads.example/ads/ad.asp");

			URL url = new URL(urlBuilder.toString());
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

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
			
			int count = 0;
			String tp = null;
			while(parserEvent != XmlPullParser.END_DOCUMENT)
			{
				switch(parserEvent)
				{
				case XmlPullParser.START_TAG:
					tp =  parser.getName();
					if(tp.equals("ad"))
					{
						adObject.add(new AdObject());
						count++;
					}
					break;
				case XmlPullParser.TEXT:
					if(tp.equals("adimg") && !parser.getText().trim().equals(""))
						adObject.set(count-1, new AdObject(parser.getText().trim(), ((AdObject)adObject.get(count-1)).type, ((AdObject)adObject.get(count-1)).packName));
					else if(tp.equals("adtype") && !parser.getText().trim().equals(""))
						adObject.set(count-1, new AdObject(((AdObject)adObject.get(count-1)).img, Integer.parseInt(parser.getText().trim()), ((AdObject)adObject.get(count-1)).packName));
					else if(tp.equals("adpackagename") && !parser.getText().trim().equals(""))
						adObject.set(count-1, new AdObject(((AdObject)adObject.get(count-1)).img, ((AdObject)adObject.get(count-1)).type, parser.getText().trim()));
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
			sendToUserAboutNotification(101, 6001, initialize_type[type] + ":" + "SUCCESS!");
		
		resetInitializeInfo();
		initializing = false;
	}

	final void inputMessage(String po) {
		if(myContext != null && DebugMode)
			Log.d("NurigoDebug", po);
	}
	
	public static Bitmap loadURLImage(String imageUrl) {
		HttpURLConnection connection = null;
		InputStream is = null;
		Bitmap retBitmap = null;

		try {
			connection = (HttpURLConnection) new URL(imageUrl).openConnection();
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
	
	public void callInterstitial() {
		inputMessage("callInterstitial() start");
		
		if(mAdView_Interstitial != null && mAdView_Interstitial.isLoaded())
			mAdView_Interstitial.show();
		
		inputMessage("callInterstitial() end");
	}

	public boolean getBannerVisible() {
		if(r_layout != null && r_layout.getVisibility() == RelativeLayout.VISIBLE)
			return true;
		
		return false;
	}

	public void hideBanner() {
		inputMessage("hideBanner() start");
		
		if(r_layout != null && r_layout.getVisibility() == RelativeLayout.VISIBLE)
			r_layout.setVisibility(RelativeLayout.INVISIBLE);
		
		inputMessage("hideBanner() end");
	}

	public void callDialogAds(String TX_title, String title_yes, String title_no) {
		inputMessage("callDialogAds() start");
		
		if(mAdView_Dialog == null)
			initAds(myContext, 0);
		
		if(dialog == null)
			dialog = callDialogBox(TX_title, title_yes, title_no); 
		
		if(!dialog.isShowing())
		 dialog.show();
		 
		inputMessage("callDialogAds() end");
	}

	public void callBanner(int location) {
		inputMessage("callBanner() start");
		
		RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pm.addRule(location);
		
		if(mAdView_Banner == null)
			return;
		
		if(r_layout == null)
		{
		 /*******************************
		 * Java를 이용한 레이아웃 구성법 *
		 *******************************/
		Activity dd = (Activity)myContext;
		r_layout = new RelativeLayout(myContext);
		dd.addContentView(r_layout, pm);
		r_layout.addView(mAdView_Banner, pm);
		}
		else
		{
			if(r_layout.getVisibility() == RelativeLayout.INVISIBLE)
				r_layout.setVisibility(RelativeLayout.VISIBLE);
			
			r_layout.updateViewLayout(mAdView_Banner, pm);
		}
		
		inputMessage("callBanner() end");
	}
	
	public void init(Context context, Notification notification, String Banner_Ads_ID, String Interstitial_Ads_ID) {
		this.Banner_Ads_ID = Banner_Ads_ID;
		this.Interstitial_Ads_ID = Interstitial_Ads_ID;
		
		myContext = context;
		nurigo = this;
		mNotify = notification;
		
		inputMessage("initialize start");
		initializing = true;
		resetInitializeInfo();
		initAds(context, 0);
		initAds(context, 1);
		initAds(context, 2);
		inputMessage("initialize end");
	}
	
	public void SetIsDebugging(boolean debugMode)
	{
		this.DebugMode = debugMode;
	}
	
	public void init(Context context) {
		myContext = context;
		
		StrictMode.ThreadPolicy a = new StrictMode.ThreadPolicy.Builder()
		.detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(a);
	}

	public void callNurigoAds() {
		initAds();
		
		if(adObject.size() == 0)
			return;
		
		inputMessage("call nurigo ads start");
		
		nurigo_layout = new RelativeLayout(myContext);	
		nurigo_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		nurigo_layout.setBackgroundColor(0xffffffff);

		LinearLayout lay = new LinearLayout(myContext);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		lay.setLayoutParams(params);
		
		Configuration configInfo = myContext.getResources().getConfiguration();
		if(configInfo.orientation == Configuration.ORIENTATION_PORTRAIT)
			lay.setOrientation(LinearLayout.VERTICAL);
		else if(configInfo.orientation == Configuration.ORIENTATION_LANDSCAPE)
			lay.setOrientation(LinearLayout.HORIZONTAL);
		
		nurigo_layout.addView(lay);

		ImageView buttonImg = new ImageView(myContext);
		buttonImg.setBackgroundResource(myContext.getResources().getIdentifier("x_button50", "drawable", myContext.getPackageName()));
		RelativeLayout.LayoutParams mm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonImg.setLayoutParams(mm);
		nurigo_layout.addView(buttonImg);
		
		for(int i=0;i<adObject.size();i++)
		{
			final ImageView imgView1 = new ImageView(myContext);
			imgView1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
			imgView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			lay.addView(imgView1);

			// Each image downloads on its own thread and shows when it arrives.
			final String imageUrl = ((AdObject)adObject.get(i)).img;
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = loadURLImage(imageUrl);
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
		
		final Dialog dialog = new Dialog(myContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(nurigo_layout);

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
		
		inputMessage("call nurigo ads end");
	}
	
	public void setBannerVisible(boolean vis) {
		if(r_layout != null) {
			if(vis)
				r_layout.setVisibility(RelativeLayout.VISIBLE);
			else
				r_layout.setVisibility(RelativeLayout.INVISIBLE);
		}
	}
	
	public void initAds(Context context, final int type)
	{
		inputMessage("initAds() start type:" + type);
		
		switch(type) {
		case 0:
		{
			inputMessage("dialog init start");
			
			if(mAdView_Dialog == null) {
				mAdView_Dialog = new AdView(context);
				mAdView_Dialog.setAdUnitId(Banner_Ads_ID);
				
				Configuration configInfo = context.getResources().getConfiguration();
				if(configInfo.orientation == Configuration.ORIENTATION_PORTRAIT)
					mAdView_Dialog.setAdSize(AdSize.MEDIUM_RECTANGLE);
				else if(configInfo.orientation == Configuration.ORIENTATION_LANDSCAPE)
					mAdView_Dialog.setAdSize(AdSize.LARGE_BANNER);
				
				mAdView_Dialog.setAdListener(new ToastAdListener(context) {
					  @Override
					  public void onAdLoaded() {
						  super.onAdLoaded();
						  
						  inputMessage("dialog loaded.");
						  
						  initSuccess(type);
						  sendToUserAboutNotification(102, 1001, "");
					  }
					  
					  @Override
					  public void onAdOpened() {
						  sendToUserAboutNotification(102, 1002, "");
					  }

					  @Override
					  public void onAdClosed() {
						  sendToUserAboutNotification(102, 1003, "");
					  }

					  @Override
					  public void onAdFailedToLoad(int errorCode) {
						  super.onAdFailedToLoad(errorCode);
						  
						  sendToUserAboutNotification(101, 6100, "Dialog fail : " + errorType(errorCode));
						  mAdView_Dialog = null;
					  }

					  @Override
					  public void onAdLeftApplication() {
						  sendToUserAboutNotification(102, 1004, "");
					  }
					});
				
				mAdView_Dialog.loadAd(new AdRequest.Builder().build());
				
				inputMessage("dialog init end");
			}
			break;
		}
		case 1:
		{	
			inputMessage("banner init start");
			
			if(mAdView_Banner == null) {
			mAdView_Banner = new AdView(context);
			mAdView_Banner.setAdUnitId(Banner_Ads_ID);
			
			mAdView_Banner.setAdSize(AdSize.BANNER);
			
			mAdView_Banner.setAdListener(new ToastAdListener(context) {
				  @Override
					public void onAdLoaded() {
					  super.onAdLoaded();
					  
					  initSuccess(type);
					  sendToUserAboutNotification(103, 1001, "");
				  }
					  
				  @Override
				  public void onAdOpened() {
					  sendToUserAboutNotification(103, 1002, "");
				  }

				  @Override
				  public void onAdClosed() {
					  sendToUserAboutNotification(103, 1003, "");
				  }

				  @Override
				  public void onAdFailedToLoad(int errorCode) {
					  super.onAdFailedToLoad(errorCode);
					  
					  sendToUserAboutNotification(101, 6100, "Banner fail : " + errorType(errorCode));
					  mAdView_Banner = null;
				  }

				  @Override
				  public void onAdLeftApplication() {
					  sendToUserAboutNotification(103, 1004, "");
				  }
			});
			
			mAdView_Banner.loadAd(new AdRequest.Builder().build());
			
			inputMessage("banner init end");
			}
			break;
		}
		case 2:
		{	
			inputMessage("interstitial init start");
			
			if(mAdView_Interstitial == null) {
			mAdView_Interstitial = new InterstitialAd(context);
			mAdView_Interstitial.setAdUnitId(Interstitial_Ads_ID);
			
			mAdView_Interstitial.setAdListener(new ToastAdListener(context) {
				  @Override
				  public void onAdLoaded() {
					  super.onAdLoaded();
					  
					  initSuccess(type);
					  sendToUserAboutNotification(104, 1001, "");
				  }

				  @Override
				  public void onAdOpened() {
					  sendToUserAboutNotification(104, 1002, "");
				  }

				  @Override
				  public void onAdClosed() {
					  mAdView_Interstitial.loadAd(new AdRequest.Builder().build());
					  
					  sendToUserAboutNotification(104, 1003, "");
				  }

				  @Override
				  public void onAdFailedToLoad(int errorCode) {
					  super.onAdFailedToLoad(errorCode);
					  
					  sendToUserAboutNotification(101, 6100, "Interstitial fail : " + errorType(errorCode));
					  mAdView_Interstitial = null;
				  }

				  @Override
				  public void onAdLeftApplication() {
					  sendToUserAboutNotification(104, 1004, "");
				  }
				});
			
			mAdView_Interstitial.loadAd(new AdRequest.Builder().build());
			
			inputMessage("interstitial init end");
			}
		}
		}
			
		inputMessage("initAds() end type:" + type);
	}
}
