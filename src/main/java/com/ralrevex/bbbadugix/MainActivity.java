/*
 * Runs the game's single Android activity. onCreate builds a full-screen GLSurfaceView driven by
 * SceneRenderer, layers banner, input, console, ad and web-view controllers over it, and creates
 * the PacketHandler. The lifecycle callbacks keep the flags in app.stateHolder in step, and
 * onResume reads the starting flag to choose between starting the GL view for the first time and
 * rebuilding the overlays. loadGameBanner builds a session key and connects to the lobby, and
 * onLobbyReady then binds billing and starts the lobby view. Dialogs are picked by string resource
 * id and posted through handler, and handlePurchaseResult passes a successful SKU and order id to
 * the shop view.
 */
package com.ralrevex.bbbadugix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.inapp.billing.service.BillingService;
import com.ralrevex.billing.util.BillingHelper;
import com.ralrevex.billing.util.BillingResult;
import com.ralrevex.bbbadugix.ConsumeFinishedListener;
import com.ralrevex.billing.util.OnQueryInventoryFinishedListener;
import com.ralrevex.bbbadugix.InventoryQueryListener;
import com.ralrevex.billing.util.Purchase;
import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.bbbadugix.net.PacketHandler;
import com.ralrevex.bbbadugix.resource.SoundType;
import com.ralrevex.bbbadugix.online.AdManager;
import com.ralrevex.bbbadugix.ui.AdController;
import com.ralrevex.bbbadugix.ui.ConsoleView;
import com.ralrevex.bbbadugix.ui.InputOverlay;
import com.ralrevex.bbbadugix.ui.InputPanel;
import com.ralrevex.bbbadugix.ui.MarqueeBanner;
import com.ralrevex.bbbadugix.ui.WebViewController;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
	/**
	 * Assigned in onCreate from getApplicationContext(). The instance methods dereference it
	 * without a null check, except onDestroy, so none of them may run before onCreate.
	 */
	GD app = null;

	int state = 0;

	//레이어
	public GLSurfaceView glView = null;
	public SceneRenderer sceneRenderer = null;
	/**
	 * A MessageHandler created in onCreate. showMessage, showMessageAndReset and postText post
	 * their dialog runnables to it.
	 */
	public Handler handler = null;
	public MarqueeBanner marqueeBanner = null;
	public InputPanel accountInputPanel = null;
	public InputOverlay registerForm = null;
	public ConsoleView chatConsole = null;
	public WebViewController webViewController = null;
	public AdController adController = null;

	//상품구매 관련 객체 
	BillingService billingService = null;  
	/**
	 * Stays null until setupBilling runs. onActivityResult ignores results while it is null, and
	 * onDestroy treats a non-null value as the sign that billingConnection was bound.
	 */
	BillingHelper billingHelper = null;

	//전화 관련
	TelephonyManager telephonyManager = null;

	/**
	 * Created at the end of onCreate. loadGameBanner uses it to load the banner page with handler
	 * after a successful lobby login.
	 */
	public AdManager tracker = null;

	private long lastTimestamp=0;
	/**
	 * A static cache filled on first use by getPageOrdinalMap, so every activity instance shares
	 * one table.
	 */
	private static int[] pageSwitchTable;

	//네트워크 관련 
	private boolean isNetworkAvailable()
	{
		// Any exception in the lookup below sets this to true, so a failed query counts as
		// connected and loadGameBanner goes ahead instead of showing NETWORK_NOT_USE.
		boolean bConnectivityEnabled = false;

		try
		{
			ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// The result is true when either the Wi-Fi or the mobile NetworkInfo reports
			// connected. If getNetworkInfo returns null for a type the device lacks, the
			// dereference throws and the catch below reports the device as connected.
			bConnectivityEnabled = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() || mobileInfo.isConnected();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bConnectivityEnabled = true;
		}
		return bConnectivityEnabled;
	}

	//전화 상태
	PhoneStateListener phoneStateListener = new PhoneStateHandler (this);

	//*********************************************************************************
	// 초기화 정의 
	//*********************************************************************************
	public void onCreate
	(Bundle savedInstanceState)
	{
		//메인액티비티 시작 
		super.onCreate(savedInstanceState);

		//메인 액티비티 설정 
		this.requestWindowFeature
		(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above has to run before setContentView near the end of this method,
		// because Android rejects feature requests once content has been added.
		this.getWindow().setFlags
		(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags
		(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		app = (GD)this.getApplicationContext();
		// Other methods reach the activity through app.mainActivity, among them loadGameBanner,
		// getVersionName and onPause, so it must be registered before those can run.
		this.app.mainActivity = this;
		GD.debugTrace();

		//UI 핸들러 생성 
		this.handler = new MessageHandler(this);
		// localeLanguage keeps the raw locale language; languageCode keeps the normalised form.
		String language= this.getResources().getConfiguration().locale.getLanguage();
		this.app.localeLanguage= language;
		this.app.languageCode = GD.normalizeLanguage(language);
		this.glView = new GLSurfaceView(this.app);
		if(this.app.isWaiting)
		{
			// The translucent setup must happen before setRenderer, because GLSurfaceView rejects
			// a config chooser once a Renderer is set. The config is 8 bits per RGBA channel, a
			// 16-bit depth buffer and no stencil.
			this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
			this.glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			this.glView.setBackgroundColor(Color.TRANSPARENT);
			this.glView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		}

		//렌더러 생성 
		this.sceneRenderer = new SceneRenderer(this.app);
		// The renderer has to be set before setContentView, and a GLSurfaceView allows setRenderer
		// only once. The overlay controllers below are created after the GL view has become the
		// content view.
		this.glView.setRenderer(this.sceneRenderer);
		this.setContentView(this.glView);

		//텍스트 레이어(영역)
		this.marqueeBanner = new MarqueeBanner(this.app);
		// Each controller is constructed and then built once here. onResume later rebuilds and
		// lays them out in this same order, and onDestroy releases and nulls each one.
		this.marqueeBanner.create();

		this.accountInputPanel = new InputPanel(this.app);
		this.accountInputPanel.build();

		this.registerForm = new InputOverlay(this.app);
		this.registerForm.create();

		this.chatConsole = new ConsoleView(this.app);
		this.chatConsole.build();

		this.adController = new AdController(this.app);
		this.adController.init();

		this.webViewController = new WebViewController(this.app);
		this.webViewController.build();

		//소켓 생성 
		this.app.packetHandler = new PacketHandler(this.app);

		//동작상태 
		this.app.stateHolder.starting = true;
		// With starting set on the line above, the first onResume starts the GL view and begins
		// loading. onPause clears starting, so later resumes take the rebuild path instead. The
		// other flags are reset because they live on the application object, which outlives this
		// activity.
		this.app.stateHolder.finished = false;
		this.app.stateHolder.destroyed = false;
		this.app.stateHolder.interrupted = false;

		//전화 상태 
		this.telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Listens for four kinds of event: service state, message-waiting indicator,
		// call-forwarding indicator and call state.
		this.telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE|PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR|PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR|PhoneStateListener.LISTEN_CALL_STATE);

		this.tracker = new AdManager();

		this.state = 0;
		GD.noticeRequestCount = 0;
	}

	/**
	 * Only whether getPackageInfo throws NameNotFoundException matters. The PackageInfo it returns
	 * is not examined.
	 */
	public static boolean isPackageInstalled(Context c, String targetPackage){
		PackageManager pm = c.getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	//마켓결제시 consume 질문
	ConsumeFinishedListener consumeListener = new ConsumeFinishedListener (this);

	//마켓결제시 inventory 결과
	OnQueryInventoryFinishedListener inventoryListener = new InventoryQueryListener (this);

	public void runOnMain(final String product) {
		// Runs BuyItemTask on the UI thread, so this method may be called from any thread.
		runOnUiThread(new BuyItemTask(this, product));
	}

	/**
	 * A field initializer, so it is never null. setupBilling binds it, and onDestroy unbinds it
	 * only while billingHelper exists.
	 */
	ServiceConnection billingConnection = new BillingServiceConnection(this);

	InAppBillingInitListener billingInitListener = new InAppBillingInitListener (this);

	// Purchase results of launchPurchaseFlow (BuyItemTask)
	PurchaseFinishedListener purchaseListener = new PurchaseFinishedListener (this);

	public void setupBilling() 
	{
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// The explicit package is needed because newer Android versions refuse to bind a service
		// from an implicit intent.
		serviceIntent.setPackage("com.android.vending");
		// The service connection is bound before the helper is set up. onDestroy unbinds it while
		// billingHelper is set.
		bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

		GD.debugTrace();

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	    billingHelper = new BillingHelper(this,base64EncodedPublicKey);
		GD.debugTrace();

	    // Setup finishes asynchronously and reports to a fresh InAppBillingInitListener, not to
	    // the billingInitListener field.
	    billingHelper.startSetup(new InAppBillingInitListener (this));
	}

	/**
	 * The billing message dialog is built on handler's thread, whatever thread calls this method.
	 */
	public void postText(final String str){
		handler.post(new ShowBillingMessageDialogTask(this, str) );  	
	}
	
	public void launchViewIntent(final String url){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse(url));
		MainActivity.this.startActivity(intent);  
		// Setting isReady makes the next quitApp call only clear the flag and return. The process
		// therefore survives the next onDestroy, while the viewer app is in front.
		app.isReady=true;
	}
	
	public void openUrl(String urlStr){
		// Unlike launchViewIntent, this adds no category and leaves isReady untouched.
		// startActivity throws ActivityNotFoundException when no app handles the URL.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)));
	}

	@Override
	public void finish() 
	{
		GD.debugTrace();
		app.stateHolder.resumed = false;
		// finished is set before super.finish, so the onPause that follows sees it and pauses
		// glView. active is cleared only after super.finish has been called.
		app.stateHolder.finished = true;
		app.stateHolder.starting = false;

		super.finish();
		app.stateHolder.active = false;                           //메인 액티비티 종료
	}

	public void loadGameBanner() 
	{
		Boolean isNetworkSuccess = false;

		// This block runs exactly once. The return for no network is the only early exit, and
		// everything after it falls through to the isNetworkSuccess check.
		do 
		{
			if (this.isNetworkAvailable() == false) 
			{
				this.showMessage(R.string.NETWORK_NOT_USE);
				return;
			}

			// Wi-Fi is switched on temporarily to read the MAC address
			Boolean isChanged = false;
			Boolean isEnabled = true;
			String session = "";
			WifiManager wifiManager = (WifiManager)app.mainActivity.getSystemService(Context.WIFI_SERVICE);
			isEnabled = wifiManager.isWifiEnabled();
			if (isEnabled == false)
			{
				wifiManager.setWifiEnabled(true);
				isChanged = true;
			}
			session = wifiManager.getConnectionInfo().getMacAddress();
			// Wi-Fi is switched back off only when this method switched it on, and the user's own
			// setting is left as it was.
			if (isChanged == true)
			{
				wifiManager.setWifiEnabled(false);
			}
			// Unless the MAC lookup comes back empty, the session key is rebuilt from cached ids.
			// For example, user id u1 and token t9 give "u1|t9|<android id>|<line-1 number>", and
			// a null phone number appears as the text "null". Login types 0, 1 and 2 build the
			// same format, and any other type stores an empty key.
			if (!"".equals(session))
			{
				if (GD.loginType == 0)
				{
					session = GD.cachedUserId + "|" + GD.cachedToken + "|" + this.getAndroidId() + "|" + this.getPhoneNumber();
				}
				else if (GD.loginType == 1)
				{
					session = GD.cachedUserId + "|" + GD.cachedToken + "|" + this.getAndroidId() + "|" + this.getPhoneNumber();
				}
				else if (GD.loginType == 2)
				{
					session = GD.cachedUserId + "|" + GD.cachedToken + "|" + this.getAndroidId() + "|" + this.getPhoneNumber();
				}
				else
				{
					session = "";
				}

				this.app.session.setSessionKey(session);
				isNetworkSuccess = true;
			}
			
		}while (false);

		if (isNetworkSuccess)
		{
			// The lobby login runs only on the first pass: GD.isInitialized must be false, the
			// server version check must pass and connectLobby must succeed. If any of these fails,
			// the method ends silently with no dialog.
			if (GD.isInitialized == false) 
			{
				if (this.app.packetHandler != null && this.app.packetHandler.checkServerVersion()) 
				{
					if (this.app.packetHandler.connectLobby()) 
					{
						String serverName = "";
						String playerId = "";
						String charEnterTime = GD.cachedPhone;
						// The login sends empty server and player names, with the cached phone
						// value as the third argument.
						this.app.packetHandler.sendLoginById(serverName, playerId, charEnterTime);

						this.tracker.load("" + this.app.serverAddresses.serverUrl + "/MBadugi/GameBanner.asp", handler);
					}
				}
			}
		}
		else
		{
			this.showMessage(R.string.NETWORK_NOT_USE);
		}
	}

	public void launchPackage(String packageName)
	{
		// getLaunchIntentForPackage returns null when the package is absent or has no launcher
		// activity, so isPackageInstalled is the check to call first.
		Intent intent = this.getPackageManager().getLaunchIntentForPackage(packageName);
		startActivity(intent);
	}

	public String getVersionName()
	{
		String versionName = null;
		try 
		{
			// This call also stores versionCode in appVersionCode and versionName on app. It returns
			// null when the own package lookup fails.
			PackageInfo packageInfo = this.app.mainActivity.getPackageManager().getPackageInfo(this.app.mainActivity.getPackageName(), 0);
			this.app.appVersionCode = packageInfo.versionCode;
			this.app.versionName = packageInfo.versionName;
			versionName = packageInfo.versionName;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return versionName;
	}

	/** Coming back to the lobby from the account screen: the keyboard of its id field goes. */
	public void resetView() {
		GD.hideKeyboard();
	}

	public void onLobbyReady()
	{
		// This call refreshes app.appVersionCode and versionName before billing starts and the
		// lobby view plays. packetHandler is the one created in onCreate.
		this.getVersionName();
		this.setupBilling();
		this.app.sceneManager.scene.lobbyView.onPlay();
		this.app.packetHandler.sendPing();
		this.app.stateHolder.started = true;
	}



	@Override
	public boolean onKeyDown
	(int keyCode, KeyEvent event)
	{
		boolean result = false;

		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
			// The system usually handles HOME before it reaches an activity, so this branch runs
			// only where the key is actually delivered.
			case KeyEvent.KEYCODE_HOME:
			{
				this.finish();
				result = true;
				break;
			}
			case KeyEvent.KEYCODE_BACK:
			{
				if (this.app.sceneManager.state == GameState.PLAY)
				{
					if (this.app.sceneManager.scene.viewState == ViewState.LOBBY)
					{
						this.app.sceneManager.scene.lobbyView.onBackKey();
						result = true;
					}
					else if (this.app.sceneManager.scene.viewState == ViewState.ACCOUNT)
					{
						this.app.sceneManager.scene.accountView.onBackKey();
						result = true;
					}
					else if (this.app.sceneManager.scene.viewState == ViewState.MORE)
					{
						this.app.sceneManager.scene.moreView.onBackKey();
						result = true;
					}
					else if (this.app.sceneManager.scene.viewState == ViewState.SHOP)
					{
						this.app.sceneManager.scene.shopView.onBackKey();
						result = true;
					}
					else if (this.app.sceneManager.scene.viewState == ViewState.CHANNEL)
					{
						this.app.sceneManager.scene.channelView.onBackKey();
						result = true;
					}
					else if (this.app.sceneManager.scene.viewState == ViewState.GAME)
					{
						this.app.sceneManager.scene.gameView.onBackKey();
						result = true;
					}
					// In PLAY, view states without a branch, such as REGISTER or NULL, leave
					// result false, so super.onKeyDown applies its default Back handling.
					break;
				}
				else
				{
					// Outside PLAY the task goes to the background instead of finishing. The key is
					// handled, so super.onKeyDown does not finish the activity.
					this.moveTaskToBack(true);
					this.app.packetHandler.pauseConnections();
					result = true;
					break;
				}
			}
			// These keys, and any other key, are not consumed and reach super.onKeyDown below.
			case KeyEvent.KEYCODE_CALL: break;
			case KeyEvent.KEYCODE_ENDCALL: break;
			case KeyEvent.KEYCODE_MENU: break;
			case KeyEvent.KEYCODE_SEARCH: break;
			default: break;
			}
		}

		if (result == false)
		{
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		String message = "onActivityResult(" + requestCode + "," + resultCode + "," + data; 
		GD.debugTrace();

		// Results with any other request code, and all results that arrive before setupBilling has
		// created billingHelper, return without calling super.onActivityResult.
		if (requestCode != 7778) {
			return;
		}

		if (billingHelper == null) {
			return;
		}

		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) 
		{
			// not handled by the billing helper, so pass it on
			String unhandled = "onActivityResult requestCode " + requestCode + " resultCode " + resultCode;
			GD.debugTrace();
			super.onActivityResult(requestCode, resultCode, data);
		} 
		else {
			GD.debugTrace();
		}
	}

	/**********************************************************************************
	 * 팝업 처리 
	 * ********************************************************************************/
	@Override
	protected Dialog onCreateDialog
	(int id)
	{
		return super.onCreateDialog(id);
	}

	/**
	 * lastMessageId is always recorded. An id with no branch below posts nothing.
	 */
	public void showMessage
	(int message)
	{
		this.app.lastMessageId = message;
		// Each recognised id posts its own runnable to handler, so the dialog is created on
		// handler's thread. For example, loadGameBanner's NETWORK_NOT_USE posts
		// FinishAlertRunnable.
		if (message == R.string.EXIT_WANT)
		{
			this.handler.post(new ExitAlertRunnable(this, message));
		}
		else if( message== R.string.NETWORK_NOT_USE){
			this.handler.post(new FinishAlertRunnable(this, message));
		}
		else if( message== R.string.SERVER_MAINTENANCE){
			this.handler.post(new MessageAlertRunnable(this, message));
		}
		else if (message == R.string.VERSION_FAIL)
		{
			handler.post(new CleanupMarketDialog(this, message));
		} 
		else if( message== R.string.REGISTER_SUCCESS){
			handler.post(new SuccessDialog(this, message));
		}
		else if( message== R.string.REGISTER_FAIL){
			handler.post(new FailureDialog(this, message));
		}
		else if( message== R.string.ID_DUPLICATE){
			handler.post(new ConfirmFailureDialog(this, message));
		} 
		else if( message== R.string.BLANK_ENTRY){
			handler.post(new FailureNotice(this, message));
		}
		else if( message== R.string.NICK_DUPLICATE){
			handler.post(new FailureAlert(this, message));
		}
		else if( message== R.string.LOGIN_FAIL){
			handler.post(new CleanupFailureDialog(this, message));
		} 
		else if( message== R.string.CONNECT_CHECK){
			handler.post(new FailureDismissDialog(this, message));
		}
		else if( message== R.string.LOGIN_INFO_FAIL){
			handler.post(new CleanupFinishDialog(this, message));
		} 
		else if( message== R.string.ID_INPUT){
			handler.post(new MainTitleDialog(this, message));
		}
		else if( message== R.string.ID_4_20){
			handler.post(new ShowErrorRunnable(this, message));
		}
		else if( message== R.string.PASSWORD_INPUT){
			handler.post(new ShowMessageRunnable(this, message));
		}
		else if( message== R.string.PASSWORD_4_20){
			handler.post(new ShowMessageDialogTask(this, message));
		} 
		else if( message== R.string.PASSWORD_CONFIRM_4){
			handler.post(new ShowPasswordConfirmLengthDialogTask(this, message));
		}
		else if( message== R.string.NICK_4_20){
			handler.post(new ShowNickLengthDialogTask(this, message));
		}
		else if( message== R.string.EMAIL_4){
			handler.post(new ShowShortEmailDialogTask(this, message));
		}else if( message== R.string.EMAIL_LONG){
			handler.post(new ShowCloseMessageDialogTask(this, message));
		}else if( message== R.string.PASSWORD_MATCH){
			handler.post(new ShowPasswordMismatchDialogTask(this, message));
		}
		//NOT_ENOUGH_BET
		else if( message== R.string.NOT_ENOUGH_BET){
			handler.post(new ShowNotEnoughBetDialogTask(this, message));
		}
	}

	public void showMessageAndReset
	(int message, boolean isReset)
	{
		this.app.lastMessageId = message;

		// The lobby and game sockets are closed and chat is disconnected before any dialog is
		// posted, so the connections are already down when the dialog shows.
		if (isReset)
		{
			if (this.app.lobbyConnection != null)
			{
				this.app.lobbyConnection.closeSocket();
			}
			if (this.app.gameConnection != null)
			{
				this.app.gameConnection.closeSocket();
			}
			if (this.app.chatConnection != null)
			{
				this.app.chatConnection.disconnect();
			}
		}

		if (message == R.string.NOT_ENOUGH_CHANNEL)
		{
			handler.post(new ShowNotEnoughChannelDialogTask(this));
		} else if ( message == R.string.MINIMUM_AMOUNT){

			handler.post(new ShowMinimumAmountDialogTask(this));
		}else if ( message == R.string.NOT_ENOUGH_ROOM){
			handler.post(new ShowNotEnoughRoomDialogTask(this));
		} else if( message == R.string.NOT_JOIN_FREE_ROOM){
			handler.post(new ShowNotJoinFreeRoomDialogTask(this));
		} else if (message == R.string.FACEBOOK_LOGOUT){
			handler.post(new ShowConfirmDialogTask(this,message));

		} else if (message == R.string.GOOGLE_LOGOUT){

			handler.post(new ShowOptionalConfirmDialogTask(this,message));
		} else{
			// Only this fallback receives isReset. The six named ids above post dialogs that do
			// not receive it.
			handler.post(new ShowFinishableDialogTask(this,message, isReset));
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() 
	{
		GD.debugTrace();
		if (this.app != null)
		{
			this.app.stateHolder.resumed = false;
			this.app.stateHolder.destroyed = true;
			this.app.stateHolder.starting = false;
			if (!this.app.stateHolder.finished)
			{
				boolean destroyed = this.app.stateHolder.destroyed;
			}

			// Both releases run whenever app is non-null. packetHandler is created in onCreate, so it
			// is present here.
			this.sceneRenderer.release();
			// Rendering resources and network connections are released first, then billing, then
			// the overlay controllers.
			this.app.packetHandler.disconnectAll();
			GD.debugTrace();
			// billingConnection is always non-null. The billingHelper check limits unbinding to
			// the case where setupBilling has run, since that method both binds the connection and
			// creates the helper.
			if (this.billingConnection != null && this.billingHelper != null)
			{
				unbindService(this.billingConnection);
			}
			if (this.billingHelper != null)
			{
				GD.debugTrace();
				this.billingHelper.dispose();
				this.billingHelper = null;
			}
			if (this.marqueeBanner != null) 
			{
				this.marqueeBanner.destroy();
				this.marqueeBanner = null;
			}
			if (this.accountInputPanel != null) 
			{
				this.accountInputPanel.release();
				this.accountInputPanel = null;
			}
			if (this.registerForm != null) 
			{
				this.registerForm.destroy();
				this.registerForm = null;
			}
			if (this.chatConsole != null) 
			{
				this.chatConsole.release();
				this.chatConsole = null;
			}
			if (this.adController != null) 
			{
				this.adController.release();
				this.adController = null;
			}
			if (this.webViewController != null) 
			{
				this.webViewController.release();
				this.webViewController = null;
			}
			if (this.glView != null) 
			{
				this.glView.destroyDrawingCache();
				this.glView = null;
			}
			// Unless app.isReady was set, quitApp kills the process, and the listener removal and
			// super.onDestroy below do not get to run. With isReady set, quitApp clears the flag
			// and returns, and those steps complete.
			this.quitApp();
		}
		if (this.telephonyManager != null) 
		{
			this.telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() 
	{
		GD.debugTrace();
		this.app.stateHolder.resumed = false;
		this.app.stateHolder.starting = false;
		// BGM is stopped only once it has loaded (musicIndex, the music tracks loaded, above 0).
		if (this.app.mainActivity.sceneRenderer.musicIndex > 0)
		{
			this.app.sceneManager.releaseLoader(SoundType.BGM.getValue());
		}
		// The overlays are hidden only for these three views. webViewController is never hidden here.
		if (this.app.sceneManager.scene.viewState == ViewState.ACCOUNT
				|| this.app.sceneManager.scene.viewState == ViewState.REGISTER
				|| this.app.sceneManager.scene.viewState == ViewState.LOBBY)
		{
			this.app.mainActivity.marqueeBanner.hide();
			this.app.mainActivity.accountInputPanel.hide();
			this.app.mainActivity.registerForm.hide();
			this.app.mainActivity.chatConsole.hide();
			this.app.mainActivity.adController.hideBanner();
		}
		// An ordinary pause leaves the GL view running. It is paused only once finish or onDestroy
		// has set one of these flags.
		if (this.app.stateHolder.finished || this.app.stateHolder.destroyed)
		{
			this.glView.onPause();
		}
		// Every view stops the banner, ad and web-view controllers here, whichever view is
		// showing.
		this.marqueeBanner.stop();
		this.adController.pause();
		this.webViewController.pause();
		this.app.isActive = false;
		this.app.isUpdating = false;
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		GD.debugTrace();
		// resumed stays false for the whole method and becomes true only at the end, after the
		// overlays have been rebuilt.
		this.app.stateHolder.resumed = false;
		super.onResume();
		// The GL view and sceneRenderer are resumed only on the first resume after onCreate. Later
		// resumes rebuild the overlays instead.
		if (this.app.stateHolder.starting)
		{
			this.glView.onResume();
			this.sceneRenderer.startLoading();
		}
		if (!this.app.stateHolder.starting)
		{
			this.marqueeBanner.rebuild();
			this.accountInputPanel.rebuild();
			this.registerForm.rebuild();
			this.chatConsole.rebuild();
			this.adController.removeBanner();
			this.webViewController.rebuild();
			this.marqueeBanner.layout();
			this.accountInputPanel.layout();
			this.registerForm.layout();
			this.chatConsole.layout();
			this.adController.addBanner();
			this.webViewController.layout();
			this.marqueeBanner.start();
			this.adController.resume();
			this.webViewController.resume();
			// The switch sets viewState to a different state before calling
			// setViewState(previousView), so that call always starts from a value other than the
			// target. For example, ACCOUNT maps to 3, viewState becomes LOBBY, and then
			// setViewState(ACCOUNT) runs. NULL and GAME are skipped by this condition.
			if (this.app.sceneManager.scene.viewState != ViewState.NULL && this.app.sceneManager.scene.viewState != ViewState.GAME)
			{
				ViewState previousView = this.app.sceneManager.scene.viewState;
				switch (getPageOrdinalMap()[this.app.sceneManager.scene.viewState.ordinal()])
				{
				case 2: // LOBBY
					this.app.sceneManager.scene.viewState = ViewState.ACCOUNT;
					break;
				case 3: // ACCOUNT
					this.app.sceneManager.scene.viewState = ViewState.LOBBY;
					break;
				case 4: // REGISTER
					this.app.sceneManager.scene.viewState = ViewState.LOBBY;
					break;
				case 5: // MORE
					this.app.sceneManager.scene.viewState = ViewState.LOBBY;
					break;
				case 6: // SHOP
					this.app.sceneManager.scene.viewState = ViewState.CHANNEL;
					break;
				case 7: // CHANNEL
					this.app.sceneManager.scene.viewState = ViewState.LOBBY;
					// Only a return to CHANNEL also asks the server for the field list again.
					this.app.packetHandler.requestFieldList();
					break;
				default:
					break;
				}
				this.app.sceneManager.scene.setViewState(previousView);
			}
		}
		this.app.stateHolder.active = true;
		this.app.stateHolder.resumed = true;
	}

	@Override
	protected void onStop() 
	{
		GD.debugTrace();
		// BGM stop (once the music has loaded) and GC run only after starting has been cleared by a pause.
		if (!this.app.stateHolder.starting)
		{
			// super.onStop and the collection run only when starting is false. On a stop that
			// follows a pause, onPause has already cleared it.
			super.onStop();
			if (this.app.mainActivity.sceneRenderer.musicIndex > 0)
			{
				this.app.sceneManager.releaseLoader(SoundType.BGM.getValue());
			}
			System.gc();
		}
	}

	@Override
	public boolean onTrackballEvent
	(MotionEvent event)
	{
		return super.onTrackballEvent(event);
	}

	@Override
	public boolean onTouchEvent
	(MotionEvent event)
	{
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		// getAction is not masked, so multi-touch pointer actions match no branch and are ignored.
		// Only the first pointer's coordinates reach the controller.
		if (action == MotionEvent.ACTION_DOWN)
		{
			app.sceneManager.touchController.onDown(x, y);
		}
		else if (action == MotionEvent.ACTION_MOVE)
		{
			app.sceneManager.touchController.onMove(x, y);
		}
		else if (action == MotionEvent.ACTION_UP)
		{
			app.sceneManager.touchController.onUp(x, y);
		}
		else if (action == MotionEvent.ACTION_CANCEL)
		{
			// CANCEL and OUTSIDE are passed on as onUp, so the touch controller always sees a
			// gesture end.
			app.sceneManager.touchController.onUp(x, y);
		}
		else if (action == MotionEvent.ACTION_OUTSIDE)
		{
			app.sceneManager.touchController.onUp(x, y);
		}

		return super.onTouchEvent(event);
	}

	/* Called when the user leaves the activity, e.g. via Home or recent apps */
	@Override
	protected void onUserLeaveHint() 
	{
		super.onUserLeaveHint();
		GD.debugTrace();
		// The flag is set here and not cleared anywhere in this activity.
		this.app.stateHolder.userLeaving = true;
	}

	public static boolean releasePurchase(Purchase purchase) {
		// The result depends only on whether purchase is null. The developer payload is read, but
		// it does not affect the result.
		if (purchase == null) {
			return false;
		}

		purchase.getDeveloperPayload();

		return true;
	}

	private String getPhoneNumber(){
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)
		getSystemService(Context.TELEPHONY_SERVICE); 
		// getLine1Number needs phone-state permission, and it may return null or empty when the
		// SIM does not store the number.
		return mTelephonyMgr.getLine1Number();
	}


	private String getAndroidId()
	{
		String contentResolverId = Secure.getString(this.getContentResolver(), Secure.ANDROID_ID);

		TelephonyManager telephonyId = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// A side effect of this call also stores the line-1 number on app.session. loadGameBanner
		// therefore records the phone number before getPhoneNumber reads it again.
		app.session.setPhoneNumber(telephonyId.getLine1Number());

		return contentResolverId;
	}

	private static int[] getPageOrdinalMap()
	{
		// The table maps each ViewState ordinal to a fixed case number from 1 to 8, so the switch
		// in onResume does not depend on the enum's declaration order. Each NoSuchFieldError catch
		// leaves a missing constant's entry at 0, which selects the default case.
		int[] pageSwitchMap = pageSwitchTable;
		if (pageSwitchMap == null)
		{
			pageSwitchMap = new int[ViewState.values().length];
			try { pageSwitchMap[ViewState.ACCOUNT.ordinal()] = 3; } catch (NoSuchFieldError exception) { }
			try { pageSwitchMap[ViewState.CHANNEL.ordinal()] = 7; } catch (NoSuchFieldError exception) { }
			try { pageSwitchMap[ViewState.GAME.ordinal()] = 8; } catch (NoSuchFieldError exception) { }
			try { pageSwitchMap[ViewState.LOBBY.ordinal()] = 2; } catch (NoSuchFieldError exception) { }
			try { pageSwitchMap[ViewState.MORE.ordinal()] = 5; } catch (NoSuchFieldError exception) { }
			try { pageSwitchMap[ViewState.NULL.ordinal()] = 1; } catch (NoSuchFieldError exception) { }
			try { pageSwitchMap[ViewState.REGISTER.ordinal()] = 4; } catch (NoSuchFieldError exception) { }
			try { pageSwitchMap[ViewState.SHOP.ordinal()] = 6; } catch (NoSuchFieldError exception) { }
			pageSwitchTable = pageSwitchMap;
		}
		return pageSwitchMap;
	}

	public void quitApp()
	{
		GD.debugTrace(); 
		// isReady acts as a one-shot skip. For example, after launchViewIntent the first call only
		// clears it, and the next call backgrounds the task, finishes the activity and kills the
		// process.
		if (this.app.isReady)
		{
			this.app.isReady = false;
			return;
		}
		this.moveTaskToBack(true);
		this.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	protected void handlePurchaseResult(final Purchase purchase, final BillingResult result)
	{
		JSONObject jsonObject;
		jsonObject = new JSONObject();
		try {
			jsonObject.put("Result", result.getResponse());

			// A non-null purchase with a failed result logs a consume error, and a null purchase
			// logs an inventory error. Only a successful result reaches shopView.buyItem with the
			// SKU and order id.
			if (purchase != null ) {
				if (result.isSuccess())
				{
					GD.debugTrace(); 
					// The JSON keys here mirror the purchase fields. A JSONException from any put
					// skips the rest of the block, including buyItem.
					jsonObject.put("OrderId", purchase.getOrderId());
					jsonObject.put("Sku", purchase.getSku());
					jsonObject.put("purchaseData", purchase.getOriginalJson());
					jsonObject.put("signature", purchase.getSignature());
					
					String orderIdLine = "\tpurchase.getOrderId          : " + purchase.getOrderId();
					GD.debugTrace();
					String skuLine = "\tpurchase.getSku              : " + purchase.getSku();
					GD.debugTrace();
					String originalJsonLine = "\tpurchase.getOriginalJson     : " + purchase.getOriginalJson();
					GD.debugTrace();
					String originalJsonLineAgain = "\tpurchase.getOriginalJson     : " + purchase.getOriginalJson();
					GD.debugTrace();
					String packageNameLine = "\tpurchase.getPackageName      : " + purchase.getPackageName();
					GD.debugTrace();
					String purchaseTimeLine = "\tpurchase.getPurchaseTime     : " + purchase.getPurchaseTime();
					GD.debugTrace();
					String purchaseStateLine = "\tpurchase.getPurchaseState    : " + purchase.getPurchaseState();
					GD.debugTrace();
					String payloadLine = "\tpurchase.getDeveloperPayload : " + purchase.getDeveloperPayload();
					GD.debugTrace();
					String tokenLine = "\tpurchase.getToken            : " + purchase.getToken();
					GD.debugTrace();

					app.sceneManager.scene.shopView.buyItem(purchase.getSku(), purchase.getOrderId());
				} else {
					logError("Error while consuming: " + result);
				}
			} else {
				logError("Failed to query inventory: " + result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static void logError(String msg) {
		String message = "**** Error: " + msg;
		GD.debugTrace();
	}
}
