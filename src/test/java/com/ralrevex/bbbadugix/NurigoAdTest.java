/*
 * Checks the ad dialog on the login screen without the Guest helpers. Each case starts
 * server.StandIns and a new Phone, finds the dialog's images in the screen dump and taps their
 * centres. The images come in dump order, taken as the ads first, then the close button.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class NurigoAdTest {

	/** The centres of the images one can tap on the ad dialog: the ads, then the close button. */
	private static List<String> images(Phone phone) {
		List<String> centres = new ArrayList<>();
		// Each "image [x1,y1 - x2,y2]" line yields its integer midpoint, e.g. [0,0 - 101,50] gives
		// "50 25", ready for a tap command.
		Matcher m = Pattern.compile("image \\[(\\d+),(\\d+) - (\\d+),(\\d+)\\]").matcher(phone.screen());
		while (m.find()) {
			centres.add((Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3))) / 2 + " "
					+ (Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4))) / 2);
		}
		return centres;
	}

	/** The login screen shows the feed's ads; a tap opens the store page or the link; close and back dismiss. */
	@Test public void adDialogOpensStorePageOrLinkAndCloses() {
		server.StandIns.start();
		Phone phone = new Phone();
		phone.start();
		assertTrue(phone.screen().contains("window: dialog"));
		List<String> images = images(phone);
		assertEquals(3, images.size());
		phone.command("tap " + images.get(0));
		assertTrue(phone.screen().contains("web: http://play.google.com/store/apps/details?id=com.ralrevex.example.poker"));
		// Back after the store page dismisses the dialog.
		phone.command("back");
		assertFalse(phone.screen().contains("window: dialog"));

		// A fresh phone shows the dialog again; the centres from the first phone are reused, so
		// both layouts must match.
		phone = new Phone();
		phone.start();
		phone.command("tap " + images.get(1));
		assertTrue(phone.screen().contains("web: http://www.games.example/rank"));
		phone.command("tap " + images.get(2));
		assertFalse(phone.screen().contains("window: dialog"));
		// Closing the dialog leaves the login screen with its title text showing.
		assertTrue(phone.screen().contains("text: Badugi"));
	}
}
