// Stand-in for the phone that the game runs on (see the class comment below).
package device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import com.inapp.billing.service.BillingStore;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.GameState;
import com.ralrevex.bbbadugix.MainActivity;
import com.ralrevex.bbbadugix.PopupMessage;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.render.Button;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.resource.ImageId;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone: Robolectric hosts the app, and this class adds what a device gives and
 * Robolectric does not. It starts the manifest's launcher activity (device language from the
 * property device.lang, English by default), plays the GL driver and surface (800x480, one
 * onDrawFrame every 16 ms, also while no command waits), its Wi-Fi address and ANDROID_ID, the touch screen, the back key,
 * the keyboard and incoming calls, and prints what the screen shows, with what the last GL frame drew, after each command
 * read from standard input: tap X Y, drag X1 Y1 X2 Y2, back, home, app, type TEXT, click NAME, button N, frames N,
 * call NUMBER, hangup, quit.
 * An activity started over another pauses and stops it until it finishes; home (or the app's
 * moveTaskToBack) sends the app to the background, app brings it back.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static final int WIDTH = 800, HEIGHT = 480, FRAME_MS = 16, HANDLE_FRAMES = 10;

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Activities paused and stopped under another one, or with the app in the background. */
	private final List<ActivityController<? extends Activity>> covered = new ArrayList<>();
	private boolean background;
	/** The number of the ringing call, null with no call. */
	private String call;
	/** Intents for other apps (browser, market), in the order they were started. */
	public final List<Intent> external = new ArrayList<>();
	private final GL11 gl = DeviceGL.create();
	private MainActivity surfaceOwner;
	/** The images that say something: the shop's items, and at the table the cards and each seat's bet, speech and marks. */
	private static final String MARKS = "(IMG_SHOP_ITEM_.*|CARD_.*|GAME_(BET|SPEECH)_.*"
			+ "|GAME_(WIN|SPLITE|DIE|STAY|[1-4]CUT|ALL_IN|BANKRUPTCY|RESERVE_QUIT|FIRST_TURN|WATCHING))#\\d+";
	/** What the last GL frame drew. */
	private List<DeviceGL.Draw> shown = new ArrayList<>();
	private PrintStream out = System.out;

	@Test public void run() throws Exception {
		out.println("servers: 127.0.0.1:" + server.StandIns.start());
		start();
		out.println(screen());
		// Lines waiting on standard input run at once; while none waits, the device runs its frames.
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		String end = new String("end");
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				for (String l = in.readLine(); l != null; l = in.readLine()) lines.add(l);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add(end);
		}, "stdin");
		reader.setDaemon(true);
		reader.start();
		while (true) {
			String line = lines.poll();
			if (line == null) {
				frames(1);
				continue;
			}
			if (line == end || line.trim().equals("quit")) break;
			if (line.trim().isEmpty()) continue;
			out.println("> " + line.trim());
			try {
				command(line.trim());
			} catch (Exception e) {
				out.println("error: " + e);
				e.printStackTrace();
			}
			out.println(screen());
		}
		out.flush();
	}

	/** Starts the launcher activity as the phone's home screen would. */
	public void start() {
		dalvik.system.CloseGuard.setEnabled(false);
		String lang = System.getProperty("device.lang", "en");
		RuntimeEnvironment.setQualifiers(lang + "-w" + WIDTH + "dp-h" + HEIGHT + "dp-land-mdpi");
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Application app = RuntimeEnvironment.getApplication();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress(System.getProperty("device.mac", "02:00:00:00:00:01"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
				System.getProperty("device.id", "5a1e0c0ffee0d00d"));
		// The store app is installed: its billing service answers the store's BIND intent.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", BillingStore.class.getName()), new BillingStore(app));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch);
		settle();
	}

	public void command(String line) {
		String[] w = line.split("\\s+", 2);
		String[] n = w.length > 1 ? w[1].split("\\s+") : new String[0];
		Activity top = top();
		switch (w[0]) {
		case "tap":
			touch(top, MotionEvent.ACTION_DOWN, f(n[0]), f(n[1]));
			touch(top, MotionEvent.ACTION_UP, f(n[0]), f(n[1]));
			break;
		case "drag":
			float x1 = f(n[0]), y1 = f(n[1]), x2 = f(n[2]), y2 = f(n[3]);
			touch(top, MotionEvent.ACTION_DOWN, x1, y1);
			for (int i = 1; i <= 10; i++) {
				touch(top, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
				frames(1);
			}
			touch(top, MotionEvent.ACTION_UP, x2, y2);
			break;
		case "back":
			android.app.Dialog window = window(top);
			// Both key events carry down and event times of 0, unlike a device's.
			for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
				if (window != null) window.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
				else top.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
			}
			break;
		case "type":
			View focus = top.getCurrentFocus();
			if (!(focus instanceof EditText)) focus = firstEditText(top.getWindow().getDecorView());
			if (focus == null) throw new IllegalStateException("no text field");
			// The text is appended directly with no key events, whereas a device's keyboard goes
			// through the input method.
			focus.requestFocus();
			((EditText) focus).append(w.length > 1 ? w[1] : "");
			break;
		case "click":
			int id = top.getResources().getIdentifier(n[0], "id", top.getPackageName());
			View view = id == 0 ? null : top.findViewById(id);
			if (view == null) throw new IllegalStateException("no view " + n[0]);
			view.performClick();
			break;
		case "button":
			AlertDialog dialog = dialog();
			if (dialog == null) throw new IllegalStateException("no dialog");
			dialog.getButton(Integer.parseInt(n[0])).performClick();
			break;
		case "home":
			background = true;
			// Only pause and stop run, whereas a device also calls onUserLeaveHint and
			// onSaveInstanceState.
			cover(top);
			break;
		case "app":
			background = false;
			uncover();
			break;
		case "frames":
			frames(Integer.parseInt(n[0]));
			break;
		case "call":
		case "hangup":
			call = w[0].equals("call") ? n[0] : null;
			for (ActivityController<? extends Activity> c : stack) {
				shadowOf((TelephonyManager) c.get().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(
						call != null ? TelephonyManager.CALL_STATE_RINGING : TelephonyManager.CALL_STATE_IDLE, call);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown command " + w[0]);
		}
		// the frames in which the device handles a touch, a key or typed text
		if (w[0].matches("tap|drag|back|type")) frames(HANDLE_FRAMES);
		settle();
	}

	/** N GL frames, the main looper run between them, as GLSurfaceView's thread and the UI thread would. */
	public void frames(int count) {
		long next = System.nanoTime();
		for (int i = 0; i < count; i++) {
			settle();
			// Frames are drawn even while the activity is covered or in the background, whereas a
			// device destroys its surface and draws none.
			if (surfaceOwner != null && !surfaceOwner.isFinishing()) {
				DeviceGL.of(gl).draws.clear();
				// The renderer runs on this thread between looper runs, so it never overlaps the
				// UI thread as a device's GL thread does.
				surfaceOwner.sceneRenderer.onDrawFrame(gl);
				shown = new ArrayList<>(DeviceGL.of(gl).draws);
			}
			// The looper's clock moves exactly FRAME_MS each frame, whatever real time the frame
			// took.
			ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
			// a frame each FRAME_MS of real time, as the display's refresh paces the GL thread
			next += TimeUnit.MILLISECONDS.toNanos(FRAME_MS);
			try {
				TimeUnit.NANOSECONDS.sleep(next - System.nanoTime());
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		settle();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public AlertDialog dialog() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	/** A showing dialog of the activity other than an AlertDialog (those take button N): touches and keys go to it. */
	public android.app.Dialog window(Activity top) {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || d instanceof AlertDialog || !d.isShowing()) return null;
		Context c = d.getContext();
		while (c instanceof android.content.ContextWrapper && c != top) c = ((android.content.ContextWrapper) c).getBaseContext();
		return c == top ? d : null;
	}

	/** Runs the main looper, starts what was started and closes what finished. */
	private void settle() {
		// There are at most ten rounds, so starts and finishes chained beyond them wait for the
		// next settle.
		for (int round = 0; round < 10; round++) {
			ShadowLooper.idleMainLooper();
			boolean changed = false;
			for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
				Intent next = shadowOf(c.get()).getNextStartedActivity();
				if (next != null) {
					open(next);
					changed = true;
				}
			}
			Intent appNext = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (appNext != null) {
				open(appNext);
				changed = true;
			}
			for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
				if (c.get().isFinishing()) {
					stack.remove(c);
					if (c.get() == surfaceOwner) surfaceOwner = null;
					// The finishing activity stops and is destroyed before the one beneath
					// resumes, whereas a device resumes that one between the finishing one's pause
					// and stop.
					if (covered.remove(c)) c.destroy();
					else c.pause().stop().destroy();
					if (!background) uncover();
					changed = true;
				}
			}
			if (!changed) break;
		}
		Activity top = top();
		if (top != null && shadowOf(top).isTaskMovedToBack()) {
			// moveTaskToBack: the app goes to the background, as the home key sends it
			org.robolectric.util.ReflectionHelpers.setField(shadowOf(top), "isTaskMovedToBack", false);
			background = true;
			cover(top);
		}
		if (top instanceof MainActivity && surfaceOwner != top) {
			surfaceOwner = (MainActivity) top;
			surfaceOwner.sceneRenderer.onSurfaceCreated(gl, null);
			surfaceOwner.sceneRenderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// No purchase screen shows, and the answer is always RESULT_OK, given at once to the top
		// activity.
		if (BillingStore.PURCHASE.equals(intent.getAction())) {
			// The store's purchase screen answers the activity that started it with the buy intent's result.
			shadowOf(top()).callOnActivityResult(shadowOf(top()).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, intent);
			return;
		}
		// An implicit intent counts as external even when one of the app's activities answers it,
		// and nothing covers or pauses the app, whereas a device opens the other app over it.
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(pkg)) {
			out.println("intent: " + intent.getAction() + " " + intent.getDataString());
			external.add(intent);
			return;
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// Any running instance of the class moves to the top and gets onNewIntent whatever the
			// launch mode and flags, whereas by default a device starts a new instance.
			for (ActivityController<? extends Activity> c : stack) {
				if (c.get().getClass() == type && !c.get().isFinishing()) {
					stack.remove(c);
					stack.add(c);
					c.newIntent(intent);
					return;
				}
			}
			// The old activity is paused and stopped before the new one is created, whereas a
			// device stops it only after the new one resumes and calls onSaveInstanceState.
			cover(top());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
			stack.add(c);
			c.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The activity goes under another one or to the background: paused and stopped. */
	private void cover(Activity activity) {
		for (ActivityController<? extends Activity> c : stack) {
			if (c.get() == activity && !activity.isFinishing() && !covered.contains(c)) {
				covered.add(c);
				c.pause().stop();
			}
		}
	}

	/** The top activity, when covered before, comes back: started and resumed. */
	private void uncover() {
		for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
			if (c.get() == top() && covered.remove(c)) c.restart().resume();
		}
	}

	private void touch(Activity top, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event's down time is its own time, so an up lacks its down's time, unlike a device.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		if (window(top) != null) window(top).dispatchTouchEvent(e);
		else top.dispatchTouchEvent(e);
		e.recycle();
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private static EditText firstEditText(View v) {
		if (v instanceof EditText && v.isShown()) return (EditText) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
				if (e != null) return e;
			}
		}
		return null;
	}

	/** What the screen shows now. */
	public String screen() {
		StringBuilder s = new StringBuilder();
		Activity top = top();
		s.append("activity: ").append(top == null ? "none" : top.getClass().getSimpleName()).append('\n');
		if (call != null) s.append("call: ringing ").append(call).append('\n');
		AlertDialog dialog = dialog();
		if (dialog != null) {
			s.append("dialog: ").append(shadowOf(dialog).getTitle()).append(" | ")
					.append(shadowOf(dialog).getMessage());
			for (int b = -1; b >= -3; b--) {
				android.widget.Button button = dialog.getButton(b);
				if (button != null && button.getVisibility() == View.VISIBLE && button.getText().length() > 0) {
					s.append(" [").append(b).append(' ').append(button.getText()).append(']');
				}
			}
			s.append('\n');
		}
		android.app.Dialog window = window(top);
		if (window != null) {
			s.append("window: dialog\n");
			views(window.getWindow().getDecorView(), s);
			images(window.getWindow().getDecorView(), s);
		} else if (top != null) views(top.getWindow().getDecorView(), s);
		GD app = (GD) RuntimeEnvironment.getApplication();
		if (top instanceof MainActivity && app.sceneManager != null) {
			s.append("state: ").append(app.sceneManager.state);
			if (app.sceneManager.scene != null) s.append(" view: ").append(app.sceneManager.scene.viewState);
			s.append('\n');
			popup(app, s);
			if (app.sceneManager.uiElements != null && app.sceneManager.state == GameState.PLAY) {
				for (int i = 0; i < app.sceneManager.uiElements.length; i++) {
					Button b = app.sceneManager.uiElements[i];
					if (b == null || !b.visible || !b.enabled || b.config == null || b.config.bounds == null
							|| b.config.bounds.top <= b.config.bounds.bottom
							|| i >= UiElement.values().length || !onView(UiElement.values()[i].name(), app)) continue;
					float left = WIDTH / 2f + (b.config.bounds.left + b.offsetX) * app.scaleX;
					float right = WIDTH / 2f + (b.config.bounds.right + b.offsetX) * app.scaleX;
					float topEdge = HEIGHT / 2f - (b.config.bounds.top + b.offsetY) * app.scaleY;
					float bottom = HEIGHT / 2f - (b.config.bounds.bottom + b.offsetY) * app.scaleY;
					if (bottom < 0 || topEdge > HEIGHT) continue;
					s.append(String.format("button %d %s [%.0f,%.0f - %.0f,%.0f]%n", i,
							UiElement.values()[i].name(), left, topEdge, right, bottom));
				}
			}
			frame(app, s);
		}
		return s.toString().replace("\0", "");
	}

	/**
	 * What the last GL frame drew, in its order: each string of the fonts (a 16 x 16 grid of glyph
	 * cells, so a quad's texture coordinates name its character), each image of MARKS by its ImageId
	 * name, and each number of digit sprites (an ImageId ..._NUMBER, whose frame is the digit, and
	 * its ..._COMMA), with the top-left corner in screen pixels.
	 */
	private void frame(GD app, StringBuilder s) {
		Map<Object, String> images = new IdentityHashMap<>();
		Sprite[] sprites = app.sceneManager.sprites;
		ImageId[] ids = ImageId.values();
		for (int k = 0; sprites != null && k < sprites.length && k < ids.length; k++) {
			for (int f = 0; sprites[k] != null && f < sprites[k].frames.size(); f++) {
				images.put(org.robolectric.util.ReflectionHelpers.getField(sprites[k].frames.get(f), "uvBuffer"),
						ids[k].name() + "#" + f);
			}
		}
		List<float[]> digits = new ArrayList<>();
		for (DeviceGL.Draw d : shown) {
			float[] v = d.vertices;
			// a string of no glyph the fonts have (e.g. Korean) draws nothing
			if (v.length == 0) continue;
			float x = v[0], y = v[1], right = v[0];
			for (int i = 4; i < v.length; i += 4) {
				x = Math.min(x, v[i]);
				y = Math.min(y, v[i + 1]);
				right = Math.max(right, v[i]);
			}
			String image = images.get(d.uvArray);
			boolean comma = image != null && image.matches(".*_COMMA#0");
			boolean digit = comma || image != null && image.matches(".*_NUMBER#\\d+");
			float[] last = digits.isEmpty() ? null : digits.get(digits.size() - 1);
			// a number's commas come first, then its digits left to right, each next to the last
			if (!digit || last != null && (Math.abs(last[1] - y) > 1 || comma && last[2] != ','
					|| !comma && last[2] != ',' && (x <= last[0] || x > last[0] + 2 * last[3]))) {
				number(digits, s);
			}
			if (d.alpha <= 0 || x >= WIDTH || y >= HEIGHT) continue;
			if (digit) {
				digits.add(new float[] { x, y, comma ? ',' : '0' + Integer.parseInt(image.replaceAll(".*#", "")), right - x });
			} else if (d.mode == GL11.GL_TRIANGLES) {
				StringBuilder text = new StringBuilder();
				for (int q = 0; q + 6 <= v.length / 4; q += 6) {
					text.append((char) (Math.round(v[q * 4 + 3] * 16) * 16 + Math.round(v[q * 4 + 2] * 16)));
				}
				s.append(String.format("gl text [%.0f,%.0f] %s%n", v[0], v[1], text));
			} else if (image != null && image.matches(MARKS)) {
				s.append(String.format("gl image [%.0f,%.0f] %s%n", x, y, image.replaceAll("#.*", "")));
			}
		}
		number(digits, s);
	}

	/** Prints the digits and commas of one number, left to right, and empties the list. */
	private static void number(List<float[]> digits, StringBuilder s) {
		if (digits.isEmpty()) return;
		digits.sort((a, b) -> Float.compare(a[0], b[0]));
		StringBuilder n = new StringBuilder();
		for (float[] d : digits) n.append((char) d[2]);
		s.append(String.format("gl number [%.0f,%.0f] %s%n", digits.get(0)[0], digits.get(0)[1], n));
		digits.clear();
	}

	/** Whether the current screen draws and handles the button of this name. */
	private static boolean onView(String name, GD app) {
		if (name.equals("E_BTNOBJ_MESSAGE_BOX_CLOSE")) return popup(app, new StringBuilder());
		if (app.sceneManager.scene == null || app.sceneManager.scene.viewState == null) return false;
		switch (app.sceneManager.scene.viewState) {
		case LOBBY: return name.startsWith("LOBBY_");
		case ACCOUNT: return name.startsWith("ACCOUNT_");
		case MORE: return name.startsWith("MORE_") || name.equals("CHANNEL_LOBBY") || name.equals("CHANNEL_SHOP");
		case SHOP: return name.startsWith("E_BTNOBJ_SHOP_") || name.equals("E_BTNOBJ_TOUCH_SCROLL");
		case CHANNEL: return name.startsWith("CHANNEL_");
		case GAME: return name.startsWith("GAME_");
		default: return false;
		}
	}

	/** The GL message box's current message, as it is drawn. */
	private static boolean popup(GD app, StringBuilder s) {
		if (app.sceneManager.scene == null || app.sceneManager.scene.popups == null) return false;
		PopupMessage message = org.robolectric.util.ReflectionHelpers.getField(app.sceneManager.scene.popups, "currentMessage");
		if (message == null || !message.valid) return false;
		s.append("popup: ").append(message.text).append('\n');
		return true;
	}

	/** The images one can tap, with their screen rectangles. */
	private static void images(View v, StringBuilder s) {
		if (!v.isShown()) return;
		if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			s.append(String.format("image [%d,%d - %d,%d]%n", at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) images(((ViewGroup) v).getChildAt(i), s);
		}
	}

	private static void views(View v, StringBuilder s) {
		if (!v.isShown()) return;
		if (v instanceof WebView) {
			s.append("web: ").append(((WebView) v).getUrl()).append('\n');
		} else if (v instanceof TextView && !(v instanceof android.widget.Button)) {
			CharSequence text = ((TextView) v).getText();
			if (text != null && text.length() > 0 || v instanceof EditText) {
				s.append(v instanceof EditText ? "input: " : "text: ").append(text).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), s);
		}
	}
}
