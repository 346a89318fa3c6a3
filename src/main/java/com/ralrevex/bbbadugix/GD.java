/*
 * Holds the app-wide state as the Application subclass. onCreate stores the instance for the
 * static helpers and reads the package version; after that, screens, sockets and the renderer read
 * and write the public fields directly. The static helpers format money, hash text, pick a
 * language and hide the keyboard, and hideKeyboard, pause and resume do nothing until onCreate has
 * run. Layout values start from an 800 by 480 reference screen, and onScreenSizeChanged derives
 * the scales from the real size. describeHand turns a seat's card codes into the hand text that
 * the result lines show.
 */
package com.ralrevex.bbbadugix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL11;

import com.obrevan.nurigoAds.NurigoCenter;
import com.ralrevex.bbbadugix.net.Connection;
import com.ralrevex.bbbadugix.net.PacketHandler;
import com.ralrevex.bbbadugix.packet.ChatConnection;
import com.ralrevex.bbbadugix.render.Color;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.savedata.BaseType;
import com.ralrevex.bbbadugix.savedata.GameListEntry;
import com.ralrevex.bbbadugix.savedata.ServerAddresses;
import com.ralrevex.bbbadugix.savedata.GamePainter;
import com.ralrevex.bbbadugix.savedata.UserSession;
import com.ralrevex.bbbadugix.savedata.SeatStats;
import com.ralrevex.bbbadugix.seat.PlayerSeat;
import com.ralrevex.engine.util.ByteConverter;
import com.ralrevex.engine.util.RandomRange;
import com.ralrevex.engine.util.VectorMath;

/**
 * The application: the state that every screen, socket and SceneRenderer shares. The static log hooks
 * take no arguments and do nothing; callers build their messages and drop them.
 */
public class GD extends Application {

	/** Lifecycle flags that MainActivity, SceneRenderer and SceneManager share. */
	public static final class StateHolder {
		/**
		 * These are plain public flags, set and read with no locking by whichever thread holds the
		 * holder.
		 */
		public boolean starting, finished, destroyed, interrupted, resumed, active, userLeaving,
				canDraw, surfaceChanged, resetPending, started;
	}

	/**
	 * Set in onCreate; the static helpers that read it do nothing while it is still null.
	 */
	private static GD instance;

	public static boolean isInitialized, adsLoaded, adsShown;
	public static int loginType, noticeRequestCount, sessionSalt;
	/**
	 * They start empty rather than null, so callers can compare or concatenate them at once.
	 */
	public static String cachedUserId = "", cachedToken = "", cachedPhone = "";

	/** Store SKUs of the two diamond packs. */
	public static String[] diaTableCodes = { "dia_pack_1", "dia_pack_2" };
	/** Item codes of the five game-money packs, bought with gold at goldPrices. */
	public static String[] goldItemCodes = { "gold_1", "gold_2", "gold_3", "gold_4", "gold_5" };
	/**
	 * Prices by index, parallel to goldItemCodes: gold_3 costs 50 and gold_5 costs 300.
	 */
	public static long[] goldPrices = { 10, 30, 50, 100, 300 };

	public MainActivity mainActivity;
	public SceneManager sceneManager;
	public UserSession session;
	public PacketHandler packetHandler;
	public Connection lobbyConnection, gameConnection;
	public ChatConnection chatConnection;
	public ServerAddresses serverAddresses;
	public GameListEntry gameListEntry;
	public GamePainter painter;
	public StateHolder stateHolder = new StateHolder();
	public ByteConverter charsetCodec = new ByteConverter("UTF-8");
	public RandomRange randomizer = new RandomRange();
	public VectorMath vectorMath = new VectorMath();
	public GL11 gl11;
	public Thread gameTask, netTask, lobbyConnectThread, gameConnectThread, chatConnectThread;
	public com.ralrevex.engine.sound.ReleasableNode timerTask;

	public String downloadedText = "", lastMessage = "", pendingChat = "", dialogValue = "";
	public String localeLanguage, languageCode, versionName = "", packageId = "";
	/** Web page query: page URL, game code, user id, sequence, token, auth type, auth key. */
	public String urlFormat = "%s?game_code=%d&user_id=%s&seq=%s&token=%s&auth_type=%s&auth_key=%s";
	/**
	 * Takes the same values in the same order as urlFormat, plus one device value at the end.
	 */
	public String urlFormatWithKey = "%s?game_code=%d&user_id=%s&seq=%s&token=%s&auth_type=%s&auth_key=%s&device=%s";
	public String urlToken = "mbadugi";

	/** Tags of the gate's api-value document, in the order PacketHandler.checkServerVersion reads them. */
	public static final String[] configKeys = { "lobby_ip", "lobby_port", "game_ip", "game_port", "chat_ip",
			"chat_port", "server_url", "base_url", "event_url", "rank_url", "mission_url", "board_url",
			"coupon_url", "version" };
	/** Tags of the game list's api-value document. */
	public static final String[] gameNames = { "title", "artist", "genre", "note", "code", "memo", "value6",
			"value7", "value8", "value9", "value10" };
	/** Game-server names in the lobby's game list, one per channel. */
	public static final String[] channelNames = { "BADUGI1", "BADUGI2", "BADUGI3", "BADUGI4" };
	/** Key table of the chat protocol's scrambling and checksum. */
	public static final byte[] scrambleTable = new byte[256];
	static {
		// Each entry keeps the low 8 bits of i * 167 + 13. Because 167 is odd, the 256 entries are
		// all different byte values.
		for (int i = 0; i < scrambleTable.length; i++) {
			scrambleTable[i] = (byte) (i * 167 + 13);
		}
	}

	public boolean isLoading, isShown, isConnecting, isLogging, networkErrorShown, lobbyClosed, gameClosed, chatClosed, isReady,
			isWaiting, isLoaded, keepResources, debugMode, userInfoReady, isActive, isUpdating,
			isTiming, terminating;

	/**
	 * appVersionCode stays 0 if onCreate cannot read the package; totalCards is the deck size.
	 */
	public int pingLevel, appVersionCode, lastMessageId, totalCards = 52;
	public long startTime;
	public byte listLength = 30;

	/**
	 * The defaults are the 800 by 480 layout that scaleX and scaleY are measured against.
	 */
	public float screenWidth = 800f, screenHeight = 480f, scaleX = 1f, scaleY = 1f, aspectRatio = 1f;
	public float cardSpacing = 11f, labelOffsetX = 190f, farPlane = 540f, fovDistance = 720f;
	public float textOffsetX, textOffsetY, scaleLarge = 1f, scaleSmall = 0.8f;

	public Color whiteColor = new Color(1f, 1f, 1f, 1f);
	public Color colorDark = new Color(0.5f, 0.5f, 0.5f, 1f);
	public Color colorLight = new Color(1f, 1f, 1f, 1f);

	/**
	 * These are fixed layout points; GameTable, for example, uses tablePosition.y as the line the
	 * shoe slides down to.
	 */
	public Vector3 leftPosition = new Vector3(-360f, -6f, 0f);
	public Vector3 topLeftPosition = new Vector3(-360f, 145f, 0f);
	public Vector3 topRightPosition = new Vector3(155f, 145f, 0f);
	public Vector3 rightPosition = new Vector3(155f, -6f, 0f);
	public Vector3 chipPosition = new Vector3(-105f, -160f, 0f);
	public Vector3 tablePosition = new Vector3(32.5f, 214.5f, 0f);
	/**
	 * tiltRotation starts with the same values as tablePosition; GameTable sends cut cards to it.
	 */
	public Vector3 tiltRotation = new Vector3(32.5f, 214.5f, 0f);
	public Vector3 shadowScale = new Vector3(0.3f, 0.3f, 1f);
	public Vector3 unitScale = new Vector3(1f, 1f, 1f);
	public Vector3 dealRotation = new Vector3(0f, 180f, 0f);
	public Vector3 cameraRotation = new Vector3(0f, 180f, 0f);
	public Vector3 cameraPosition = new Vector3(0f, 0f, 0f);
	public Vector3 fullRotation = new Vector3(0f, 360f, 0f);
	public Vector3 halfRotation = new Vector3(0f, 180f, 0f);

	@Override public void onCreate() {
		super.onCreate();
		// Set first, so the static helpers work even if the version lookup below fails.
		instance = this;
		packageId = getPackageName();
		try {
			// Flag 0 asks for no extra package data beyond the version fields.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			appVersionCode = info.versionCode;
		} catch (Exception e) {
			// On failure versionName stays "" and appVersionCode stays 0, since logException does
			// nothing.
			logException(e);
		}
	}

	public static void debugLog() {}
	public static void debugTrace() {}
	public static void log() {}
	public static void logDebug() {}
	public static void logError() {}
	public static void logFormatted() {}
	public static void logMessage() {}
	public static void logTouch() {}
	public static void logTrace() {}
	public static void logUi() {}
	public static void trace() {}
	public static void reportError() {}
	public static void reportFailure() {}
	public static void logStreamClosed() {}
	public static void logReadError() {}
	public static void onPlayError() {}
	public static void onProjectionSet() {}
	public static void onAnimationEnd() {}
	public static void logException(Exception e) {}
	/** Button already plays the click sound. */
	public static void playClickSound() {}
	public static void requestLogin() {}

	public static String formatWithCommas(long value) {
		// Locale.US fixes the grouping on any device locale: 1234567 gives 1,234,567 and -2500
		// gives -2,500.
		return String.format(Locale.US, "%,d", value);
	}

	public static String md5Hex(String text) {
		try {
			// Null text throws inside the try and is caught below, so the method returns ""
			// instead of failing.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xFF lifts negative bytes to 0..255, so each byte gives exactly two
				// lowercase hex digits, 32 digits in all.
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			// Callers get "" rather than an exception whenever hashing fails.
			return "";
		}
	}

	public static String normalizeLanguage(String language) {
		// Any other language, including null, gives en; the comparison ignores case, so KO also
		// gives ko.
		return "ko".equalsIgnoreCase(language) ? "ko" : "en";
	}

	public static void hideKeyboard() {
		// Does nothing before onCreate, without an activity, or when no view has focus.
		if (instance == null || instance.mainActivity == null) return;
		View focus = instance.mainActivity.getCurrentFocus();
		if (focus == null) return;
		InputMethodManager imm = (InputMethodManager) instance.mainActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard that belongs to the focused view's window.
		if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	/** Pauses drawing while the phone rings. */
	public static void pause() {
		// resume sets canDraw back; before onCreate both calls do nothing.
		if (instance != null) instance.stateHolder.canDraw = false;
	}

	public static void resume() {
		if (instance != null) instance.stateHolder.canDraw = true;
	}

	/** Nurigo's house ads: init(Context) lets the feed load on the calling thread, then its dialog shows. */
	public static void initAds(Activity activity) {
		// Makes a fresh center on every call and keeps none; the two calls below must run in this
		// order.
		NurigoCenter nurigo = new NurigoCenter();
		nurigo.init(activity);
		nurigo.callNurigoAds();
	}

	public void onScreenSizeChanged(int longSide, int shortSide) {
		screenWidth = longSide;
		screenHeight = shortSide;
		// Scales are measured against 800 by 480: a 1600 by 960 screen gives scaleX 2, scaleY 2
		// and aspectRatio about 1.67.
		scaleX = longSide / 800f;
		scaleY = shortSide / 480f;
		aspectRatio = screenWidth / screenHeight;
	}

	/** 16.16 fixed point for glTranslatex. */
	public int toHighWord(int value) {
		// Example: 3 becomes 196608, which is 3.0 in 16.16; values beyond ±32767 overflow the int.
		return value << 16;
	}

	/** Names the seat's hand by its badugi rank and lists its card ranks, highest first. */
	public String describeHand(PlayerSeat seat) {
		SeatStats stats = seat.getStats();
		String[] kinds = { "Golf", "Second", "Third", "Made", "Base", "Two Base", "No Base" };
		// A kind out of range gives an empty name, so only the ranks print.
		String name = stats.handKind >= 0 && stats.handKind < BaseType.MAX.code() ? kinds[stats.handKind] : "";
		int[] ranks = new int[stats.cardCodes.length];
		for (int i = 0; i < ranks.length; i++) {
			// Codes 1..4 are rank 1, 5..8 are rank 2, and so on up to 49..52 for 13; code 0 is a
			// back, gives 0 and is skipped below.
			ranks[i] = stats.cardCodes[i] > 0 ? (stats.cardCodes[i] - 1) / 4 + 1 : 0;
		}
		// Sorting ascending and walking from the end lists the highest rank first, which puts the
		// ace, rank 1, last.
		Arrays.sort(ranks);
		StringBuilder text = new StringBuilder(name);
		String sep = " ";
		for (int i = ranks.length - 1; i >= 0; i--) {
			if (ranks[i] == 0) continue;
			// Example: codes 49, 5, 1, 0 with kind 3 give ranks 13, 2, 1 and the text Made K-2-A;
			// the first rank follows a space and the rest follow a dash.
			text.append(sep).append(ranks[i] == 1 ? "A" : ranks[i] == 11 ? "J" : ranks[i] == 12 ? "Q" : ranks[i] == 13 ? "K" : String.valueOf(ranks[i]));
			sep = "-";
		}
		return text.toString();
	}

	public String getDeviceInfo() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null, and callers get "" in that case.
		return id == null ? "" : id;
	}

	public void toggleTimer() {}
}
