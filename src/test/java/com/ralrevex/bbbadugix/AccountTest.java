/*
 * Drives a guest's account screen through the Guest helpers. Each step is a tap or a phone
 * command, followed by a look at the screen dump. The view state is set straight to ACCOUNT,
 * because the lobby shows no button for it. Dialog buttons are pressed by their Android codes: -1
 * for the positive button and -2 for the negative one.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevex.bbbadugix.account.ViewState;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Guest {

	/**
	 * The account screen (its lobby button stays disabled): the Mania ID is checked, then registered
	 * with the game server; Google logout asks first; back returns to the lobby; Facebook logout quits.
	 */
	@Test public void accountScreenRegistersManiaIdAndLogsOut() {
		startAsGuest(450);
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);
		assertFalse(phone.screen().contains("LOBBY_ACCOUNT"));
		// The lobby's account button is absent from the dump, so the view is switched directly.
		// Two frames then put the account buttons in the dump for tap to find.
		app.sceneManager.scene.setViewState(ViewState.ACCOUNT);
		phone.frames(2);

		tap("ACCOUNT_SIGN_UP2");
		assertTrue(phone.screen().contains("Please enter an ID."));
		phone.command("button -1");
		// Three characters fall below the four-character minimum that the next dialog names.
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
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);
		app.sceneManager.scene.setViewState(ViewState.ACCOUNT);
		phone.command("back");
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);

		app.sceneManager.scene.setViewState(ViewState.ACCOUNT);
		phone.frames(2);
		tap("ACCOUNT_FACEBOOK_LOGOUT");
		assertTrue(phone.screen().contains("Do you want to log out of Facebook?"));
		phone.command("button -1");
		// No top activity left means OK on the Facebook logout ended the app, unlike the Google
		// logout, which was cancelled above.
		assertNull(phone.top());
	}
}
