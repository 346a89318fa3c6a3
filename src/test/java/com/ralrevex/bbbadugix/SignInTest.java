/*
 * Checks the Facebook, Google and guest sign-in paths from the launch screen, with the login SDKs'
 * answers chosen by system properties that the stubs read. Each test sets its properties, launches
 * and clicks a login button by id. It then checks the top activity, GD.loginType, the start of the
 * session key, the cached picture URL and the nick name. The After method clears every name in
 * SETTINGS, so any new property a test sets must be added there.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends Guest {

	/**
	 * Every property a test here may set; clearSettings goes through this list.
	 */
	private static final String[] SETTINGS = { "stub.facebook.id", "stub.facebook.email", "stub.google.account",
			"stub.google.id", "stub.google.imageUrl", "stub.google.playServicesStatus", "device.lang",
			"standin.certifiedIds" };

	@After public void clearSettings() {
		for (String name : SETTINGS) System.clearProperty(name);
	}

	/** The Facebook user's email, id and picture URL log in to the game (loginType 1). */
	@Test public void facebookUserLogsIn() {
		System.setProperty("stub.facebook.id", "100001");
		System.setProperty("stub.facebook.email", "mira@mail.example");
		launch();
		phone.command("click btn_facebook_login");
		phone.frames(30);
		assertTrue(phone.top() instanceof MainActivity);
		assertEquals(1, GD.loginType);
		// Only the start of the session key is fixed: the email, then the id, each followed by
		// '|'; whatever comes after the second bar is not checked.
		assertTrue(app.session.getSessionKey().startsWith("mira@mail.example|100001|"));
		// With no picture from Facebook, the client builds the Graph picture address from the user
		// id, with type=small.
		assertEquals("https://graph.facebook.com/100001/picture?type=small", GD.cachedPhone);
		// The nick name is the part of the email before '@'; for example, an email a@b would give
		// the nick name a.
		assertEquals("mira", app.session.getNickName());
	}

	/** A user without an email is asked for it; CANCEL asks for the permission again, OK closes. */
	@Test public void facebookUserWithoutEmailIsAskedAgainOrLeaves() {
		// No stub.facebook.email is set, so the user comes back without an email.
		System.setProperty("stub.facebook.id", "100002");
		launch();
		phone.command("click btn_facebook_login");
		assertTrue(phone.screen().contains("Your Facebook account has no e-mail address."));
		// -2 is BUTTON_NEGATIVE, CANCEL: the permission is asked again and the same message
		// returns. -1, BUTTON_POSITIVE, is OK, which closes the activity, so none is left on top.
		phone.command("button -2");
		assertTrue(phone.screen().contains("Your Facebook account has no e-mail address."));
		phone.command("button -1");
		assertNull(phone.top());
	}

	/** The phone's Google account signs in through the picker's result, then logs in (loginType 2). */
	@Test public void googleAccountSignsInAndLogsIn() {
		System.setProperty("stub.google.account", "jun@mail.example");
		System.setProperty("stub.google.id", "200001");
		System.setProperty("stub.google.imageUrl", "https://images.example/jun.png");
		launch();
		phone.command("click btn_google_login");
		phone.frames(30);
		assertTrue(phone.top() instanceof MainActivity);
		assertEquals(2, GD.loginType);
		assertTrue(app.session.getSessionKey().startsWith("jun@mail.example|200001|"));
		assertEquals("https://images.example/jun.png", GD.cachedPhone);
		assertEquals("jun", app.session.getNickName());
	}

	/** Without Play services, or with no account to pick, the login screen stays. */
	@Test public void googleLoginStaysWithoutServicesOrAccount() {
		System.setProperty("stub.google.account", "jun@mail.example");
		// With this status set, the click neither leaves StartActivity nor opens a dialog. Both
		// properties are then cleared in the same launch, so the second click has services but no
		// account to pick.
		System.setProperty("stub.google.playServicesStatus", "1");
		launch();
		phone.command("click btn_google_login");
		assertTrue(phone.top() instanceof StartActivity);
		assertNull(phone.dialog());
		System.clearProperty("stub.google.playServicesStatus");
		System.clearProperty("stub.google.account");
		phone.command("click btn_google_login");
		assertTrue(phone.top() instanceof StartActivity);
	}

	/** A Korean device not yet certified opens the certification page; once certified, the game. */
	@Test public void koreanDeviceIsCertifiedBeforeTheGame() {
		System.setProperty("device.lang", "ko");
		launch();
		// The ANDROID_ID read here must appear in the certification URL, and the scode must be
		// GD.md5Hex of the fixed prefix followed by that same id.
		String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
		phone.command("click btn_guest_login");
		// Certification leaves the app through an external intent recorded in phone.external,
		// while StartActivity stays on top.
		until(() -> !phone.external.isEmpty(), 100);
		assertEquals("http://www.cert-service.example/kmc/certinfo.asp?android_id=" + id + "&scode="
				+ GD.md5Hex("SALT_PLACEHOLDER" + id), phone.external.get(0).getDataString());
		assertTrue(phone.top() instanceof StartActivity);
		// Once the id is listed in standin.certifiedIds, the device counts as certified and the
		// next guest click reaches MainActivity.
		System.setProperty("standin.certifiedIds", id);
		phone.command("click btn_guest_login");
		until(() -> phone.top() instanceof MainActivity, 100);
	}
}
