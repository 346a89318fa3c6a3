package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralrevex.bbbadugix.account.ViewState;

import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private final Phone phone = new Phone();

	/** Taps the GL button of this name at its screen rectangle, then runs the frames that handle it. */
	private void tap(String name) {
		Matcher m = Pattern.compile("button \\d+ " + name + " \\[(\\d+),(\\d+) - (\\d+),(\\d+)\\]").matcher(phone.screen());
		assertTrue(name, m.find());
		phone.command("tap " + (Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3))) / 2 + " "
				+ (Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4))) / 2);
		phone.frames(10);
	}

	/**
	 * The account screen (its lobby button stays disabled): the Mania ID is checked, then registered
	 * with the game server; Google logout asks first; back returns to the lobby; Facebook logout quits.
	 */
	@Test public void accountScreenRegistersManiaIdAndLogsOut() {
		server.StandIns.start();
		phone.start();
		phone.command("click btn_guest_login");
		phone.frames(450);
		GD app = (GD) RuntimeEnvironment.getApplication();
		assertEquals(ViewState.LOBBY, app.renderer.scene.viewState);
		assertFalse(phone.screen().contains("LOBBY_ACCOUNT"));
		app.renderer.scene.setViewState(ViewState.ACCOUNT);
		phone.frames(2);

		tap("ACCOUNT_SIGN_UP2");
		assertTrue(phone.screen().contains("Please enter an ID."));
		phone.command("button -1");
		phone.command("type abc");
		tap("ACCOUNT_SIGN_UP2");
		assertTrue(phone.screen().contains("The ID must be 4 to 20 characters."));
		phone.command("button -1");
		phone.command("type defg");
		tap("ACCOUNT_SIGN_UP2");
		assertTrue(phone.screen().contains("Registration succeeded."));
		phone.command("button -1");

		tap("ACCOUNT_GOOGLE_LOGOUT");
		assertTrue(phone.screen().contains("Do you want to log out of Google?"));
		phone.command("button -2");
		assertNull(phone.dialog());
		tap("ACCOUNT_BACK");
		assertEquals(ViewState.LOBBY, app.renderer.scene.viewState);
		app.renderer.scene.setViewState(ViewState.ACCOUNT);
		phone.command("back");
		assertEquals(ViewState.LOBBY, app.renderer.scene.viewState);

		app.renderer.scene.setViewState(ViewState.ACCOUNT);
		phone.frames(2);
		tap("ACCOUNT_FACEBOOK_LOGOUT");
		assertTrue(phone.screen().contains("Do you want to log out of Facebook?"));
		phone.command("button -1");
		assertNull(phone.top());
	}
}
