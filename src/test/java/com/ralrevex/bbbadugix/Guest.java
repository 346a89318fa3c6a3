/*
 * Base of the app tests: it starts server.StandIns and the phone, holds the application as app,
 * and offers the steps the tests share. Buttons are found by name: button parses the phone's
 * screen dump for a rectangle, centre takes its midpoint and tap sends a tap command there, so a
 * button must be in the dump to be tapped. until runs single frames until a condition holds or the
 * limit is reached.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.bbbadugix.render.Color;
import com.ralrevex.bbbadugix.resource.ImageId;

import device.Phone;

/** The player in the tests: a guest on the stand-in phone, from the program's start. */
class Guest {

	final Phone phone = new Phone();
	GD app;

	/** The program's start with its stand-in servers. */
	void launch() {
		server.StandIns.start();
		phone.start();
		// launch must run before app is used; until then app stays null.
		app = (GD) RuntimeEnvironment.getApplication();
	}

	/** The program's start, the guest login, then these frames. */
	void startAsGuest(int frames) {
		launch();
		phone.command("click btn_guest_login");
		phone.frames(frames);
	}

	/** From the start to the lobby with the player's info and the notices. */
	void lobby() {
		startAsGuest(0);
		// Waits up to 1500 frames for the user info and a non-empty notice, then runs 20 more
		// frames before checking the view.
		until(() -> app.userInfoReady && app.lastMessage.length() > 0, 1500);
		phone.frames(20);
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);
	}

	/** The red, green, blue and alpha that the image of this id was last drawn with. */
	float[] rgba(ImageId image) {
		Color c = app.sceneManager.sprites[image.getValue()].color;
		return new float[] { c.r, c.g, c.b, c.a };
	}

	/** Runs frames, at most this many, until it is done. */
	void until(BooleanSupplier done, int frames) {
		// The condition is checked before each frame, so one that is already true runs no frame at
		// all.
		for (int i = 0; i < frames && !done.getAsBoolean(); i++) phone.frames(1);
		assertTrue(phone.screen(), done.getAsBoolean());
	}

	/** The screen rectangle of the GL button of this name, or null when it is not shown. */
	int[] button(String name) {
		// The space and bracket after the name keep LOBBY_AD1 from matching a LOBBY_AD10 line;
		// negative coordinates are accepted.
		Matcher m = Pattern.compile("button \\d+ " + name + " \\[(-?\\d+),(-?\\d+) - (-?\\d+),(-?\\d+)\\]").matcher(phone.screen());
		if (!m.find()) return null;
		return new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)) };
	}

	/** The centre of the GL button of this name on the screen. */
	int[] centre(String name) {
		int[] r = button(name);
		assertNotNull(name + "\n" + phone.screen(), r);
		// Integer midpoint: [100,200 - 301,260] gives 200,230.
		return new int[] { (r[0] + r[2]) / 2, (r[1] + r[3]) / 2 };
	}

	/** Taps the GL button of this name at its screen rectangle; the phone runs the frames that handle it. */
	void tap(String name) {
		tap(name, 0);
	}

	/** Taps, then runs these frames more. */
	void tap(String name, int frames) {
		int[] c = centre(name);
		phone.command("tap " + c[0] + " " + c[1]);
		phone.frames(frames);
	}
}
