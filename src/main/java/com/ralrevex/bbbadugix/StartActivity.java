/*
 * Login screen that sizes three image buttons from an 800x480 layout and sends each one down its
 * own login path. Facebook and Google complete through callbacks (call, onConnected and
 * onActivityResult), chosen by loginMode, while guest login proceeds at once. Every path ends in
 * startLogin, which for a Korean locale starts ServerCheckThread with the Android id and
 * uiHandler, and otherwise opens MainActivity directly. openCertInfo opens a browser page and sets
 * browserOpened, which onResume clears.
 */
package com.ralrevex.bbbadugix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.bbbadugix.online.FacebookSession;
import com.ralrevex.bbbadugix.online.GooglePlusManager;

/**
 * Login screen. The Google, Facebook and guest paths each store the account fields and
 * loginType in GD, then call startLogin.
 */
public class StartActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, Session.StatusCallback, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Clears the flag set by openCertInfo once the activity comes back to the foreground.
	 */
	@Override protected void onResume() {
		if (this.browserOpened) {
			this.browserOpened = false;
		} super.onResume();
	}

	/**
	 * Only a Korean locale goes through ServerCheckThread, which receives the device id and
	 * uiHandler and carries on from here; any other language opens MainActivity at once.
	 */
	final void startLogin(String deviceUuid, Handler uiHandler) {
		if (!this.getResources().getConfiguration().locale.getLanguage()
				.equals("ko")) {
			GD.trace();
		} else {
			ServerCheckThread authorizationThread = new ServerCheckThread(this,
					deviceUuid, uiHandler);
			authorizationThread.start();
			return;
		}
		this.openMainActivity();
	}

	/**
	 * loginType 1 marks Facebook, 2 Google and 0 guest. Here cachedUserId gets the email,
	 * cachedToken the Facebook user id and cachedPhone the image URL. FacebookSession.user must
	 * already be set.
	 */
	static void loginWithFacebook(StartActivity activity) {
		GD.trace();
		GD.loginType = 1;
		GD.cachedUserId = FacebookSession.userEmail;
		GD.cachedToken = FacebookSession.user.getId();
		GD.cachedPhone = FacebookSession.getPictureUrl();
		activity.startLogin(activity.getAndroidId(), activity.uiHandler);
	}

	/**
	 * Passes the current language as the LANG extra, plays the fade transition and finishes, so
	 * the login screen does not stay behind MainActivity.
	 */
	final void openMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		String userInfo = "email : " + GD.cachedUserId + "   ID :"
				+ GD.cachedToken + "   g_ImgUrl : " + GD.cachedPhone;
		GD.trace();
		intent.putExtra("LANG", this.getResources().getConfiguration().locale.getLanguage());
		intent.addFlags(67108864);
		intent.addFlags(536870912);
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.fade, R.anim.hold);
		this.finish();
	}

	/**
	 * Device id from Settings.Secure.ANDROID_ID; it serves as the login device id and is also used
	 * in the page opened by openCertInfo.
	 */
	final String getAndroidId() {
		return Settings.Secure.getString(this.getContentResolver(),
						Settings.Secure.ANDROID_ID);
	}

	/**
	 * Opens a browser page whose query carries the Android id and the GD.md5Hex value of a fixed
	 * prefix plus that id; browserOpened is set first so that onResume can tell when the user has
	 * returned from the browser.
	 */
	protected final void openCertInfo() {
		String uuid = this.getAndroidId();
		this.browserOpened = true;
		this.startActivity(
				new Intent("android.intent.action.VIEW", Uri
						.parse(String
								.format("http://www.cert-service.example/kmc/certinfo.asp?android_id=%s&scode=%s",uuid, GD.md5Hex("SALT_PLACEHOLDER" + uuid)))));
	}

	/**
	 * Posts EmailDialogRunnable to uiHandler, so it runs on the thread of that handler's looper
	 * even when called from another thread.
	 */
	protected final void showDelayedLoginError() {
		this.uiHandler.post(new EmailDialogRunnable(this));
	}

	/**
	 * Runs once GooglePlusManager is connected, so its getters have data. The fields mirror
	 * loginWithFacebook, with loginType 2.
	 */
	@Override public void onConnected(Bundle connectionHint) {
		GD.trace();
		GD.trace();
		GD.loginType = 2;
		GD.cachedUserId = GooglePlusManager
				.getAccountName();
		GD.cachedToken = GooglePlusManager
				.getPersonId();
		GD.cachedPhone = GooglePlusManager
				.getImageUrl();
		this.startLogin(this.getAndroidId(), this.uiHandler);
	}

	/**
	 * Facebook session callback: each call, whatever the state or exception, issues an
	 * asynchronous me request whose result goes to FacebookUserCallback.
	 */
	@Override public void call(Session session, SessionState state,
			Exception exception) {
		GD.trace();
		Request.newMeRequest(session,
				new FacebookUserCallback(this)).executeAsync();
	}

	/**
	 * Routes results by the login path chosen in onClick. For Google, request code 1 comes from
	 * the resolution started in onConnectionFailed, and a result of -1 for code 1 or 2 reconnects
	 * unless a connection is already up or in progress. For Facebook, the result goes to the
	 * active session.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		GD.trace();
		if (this.loginMode == 2) {
			if ((requestCode == 1 || requestCode == 2)
					&& resultCode != 0 && resultCode == -1 && !GooglePlusManager
					.isConnected() && !GooglePlusManager.isConnecting()) {
				GooglePlusManager.connect();
			}
		} else if (this.loginMode == 1) {
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, intent);
		}
	}

	private ImageView googleButton;
	private ImageView facebookButton;
	private ImageView guestButton;
	public Handler uiHandler;
	Activity activity;
	/**
	 * Ratios of the screen size to the 800x480 layout in which the button sizes are given.
	 */
	private float scaleX;
	private float scaleY;
	/**
	 * Login path of the last button press (0 guest, 1 Facebook, 2 Google); onActivityResult reads
	 * it.
	 */
	private int loginMode = 0;
	private boolean browserOpened;

	@Override public void onClick(View v) {
		GD.trace();
		switch (v.getId()) {
		case R.id.btn_facebook_login:
			this.loginMode = 1;
			FacebookSession.login(this, this);
			break;
		case R.id.btn_google_login:
			this.loginMode = 2;
			// A nonzero availability status shows dialog 1 instead of connecting; once the
			// connection is up, onConnected continues the login.
			int available = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(this);
			String str = "available :" + available;
			GD.trace();
			if (available != 0) {
				this.showDialog(1);
			} else {
				GooglePlusManager.connect();
			}
			break;
		case R.id.btn_guest_login:
			this.loginMode = 0;
			GD.trace();
			// Guest login sends empty strings for all three cached fields, with loginType 0.
			GD.loginType = 0;
			GD.cachedUserId = "";
			GD.cachedToken = "";
			GD.cachedPhone = "";
			this.startLogin(this.getAndroidId(), this.uiHandler);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GD.trace();
		GD app = (GD) this
				.getApplicationContext();
		// When MainActivity already exists, it is brought forward and this activity finishes.
		if (app.mainActivity != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(67108864);
			intent.addFlags(536870912);
			this.startActivity(intent);
			this.finish();
		}
		this.activity = this;
		this.setContentView(R.layout.activity_start);
		this.uiHandler = new StartHandler(this);
		GooglePlusManager.init(this, this, this);
		int width = ((android.view.WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		int height = ((android.view.WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
		// Example: on a 1280x720 screen, scaleX is 1.6 and scaleY 1.5, so each button is 321x64 px
		// with a 32 px bottom margin (80 px for guest); margins scale with the width ratio.
		this.scaleX = (float) width / 800.0f;
		this.scaleY = (float) height / 480.0f;
		this.googleButton = ((ImageView) this
				.findViewById(R.id.btn_google_login));
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
				((int) (201.0f * this.scaleX)),
				(int) (43.0f * this.scaleY));
		parms.setMargins(0, 0, 0, (int) (this.scaleX * 20.0f));
		parms.gravity = 17;
		this.googleButton.setLayoutParams(parms);
		this.googleButton.setOnClickListener(this);
		this.googleButton.setOnTouchListener(this);
		this.facebookButton = ((ImageView) this
				.findViewById(R.id.btn_facebook_login));
		LinearLayout.LayoutParams parms2 = new LinearLayout.LayoutParams(
				((int) (201.0f * this.scaleX)),
				(int) (43.0f * this.scaleY));
		parms2.setMargins(0, 0, 0, (int) (this.scaleX * 20.0f));
		parms2.gravity = 17;
		this.facebookButton.setLayoutParams(parms2);
		this.facebookButton.setOnClickListener(this);
		this.facebookButton.setOnTouchListener(this);
		this.guestButton = ((ImageView) this
				.findViewById(R.id.btn_guest_login));
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				((int) (201.0f * this.scaleX)),
				(int) (43.0f * this.scaleY));
		param3.setMargins(0, 0, 0, (int) (50.0f * this.scaleX));
		param3.gravity = 17;
		this.guestButton.setLayoutParams(param3);
		this.guestButton.setOnClickListener(this);
		this.guestButton.setOnTouchListener(this);
		GD.initAds(this);
	}

	@Override public void onConnectionFailed(ConnectionResult result) {
		GD.trace();
		if (result != null) {
			try {
				String resultText = "result = " + result.toString();
				GD.trace();
				// Request code 1 sends the outcome back through onActivityResult, which reconnects
				// on success; if the resolution cannot start, it reconnects at once.
				result.startResolutionForResult(this, 1);
			} catch (IntentSender.SendIntentException sendException) {
				GooglePlusManager.connect();
				sendException.printStackTrace();
			}
		}
	}

	@Override public void onConnectionSuspended(int i) {
		GD.trace();
		// Reconnects whenever the connection is suspended.
		GooglePlusManager.connect();
	}

	@Override public void onStart() {
		GD.trace();
		super.onStart();
	}

	@Override public void onStop() {
		GD.trace();
		super.onStop();
	}

	/**
	 * Actions 0 and 2 show the pressed image, and any other action restores the normal one.
	 * Returning false leaves the event unconsumed, so the click listener still fires.
	 */
	@Override public boolean onTouch(View v, MotionEvent event) {
		GD.trace();
		switch (v.getId()) {
		case R.id.btn_facebook_login:
			if (event.getAction() == 0) {
				this.facebookButton
						.setImageResource(R.drawable.btn_facebook_1);
			} else if (event.getAction() == 2) {
				this.facebookButton
						.setImageResource(R.drawable.btn_facebook_1);
			} else {
				this.facebookButton.setImageResource(R.drawable.btn_facebook);
			}
			break;
		case R.id.btn_google_login:
			if (event.getAction() == 0) {
				this.googleButton.setImageResource(R.drawable.btn_google_1);
			} else if (event.getAction() == 2) {
				this.googleButton.setImageResource(R.drawable.btn_google_1);
			} else {
				this.googleButton.setImageResource(R.drawable.btn_google);
			}
			break;
		case R.id.btn_guest_login:
			if (event.getAction() == 0) {
				this.guestButton.setImageResource(R.drawable.btn_guest_1);
			} else if (event.getAction() == 2) {
				this.guestButton.setImageResource(R.drawable.btn_guest_1);
			} else {
				this.guestButton.setImageResource(R.drawable.btn_guest);
			}
			break;
		default:
			break;
		}
		return false;
	}
}
