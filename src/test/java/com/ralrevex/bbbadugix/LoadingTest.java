/*
 * Follows a guest start through loading one frame at a time. It checks that progress never drops,
 * rises in more than 100 distinct steps and ends at maxProgress. It also checks that the lobby
 * then has a sprite for every image below ImageId.MAX.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.bbbadugix.resource.ImageId;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest extends Guest {

	/** The progress bar fills frame by frame while every asset loads, then the lobby shows. */
	@Test public void loadingFillsThenLobbyWithEveryAsset() {
		startAsGuest(0);
		assertEquals(GameState.LOADING, app.sceneManager.state);

		int frames = 0, last = 0, steps = 0;
		// The post-increment caps the loop at 1000 frames; if loading outlasts them, the
		// maxProgress check fails.
		while (app.sceneManager.state == GameState.LOADING && frames++ < 1000) {
			phone.frames(1);
			assertTrue(app.sceneManager.progress >= last);
			if (app.sceneManager.progress > last) steps++;
			last = app.sceneManager.progress;
		}
		assertTrue("the bar fills step by step", steps > 100);
		assertEquals(app.sceneManager.maxProgress, app.sceneManager.progress);
		// Five more frames let the state pass from LOADING to PLAY.
		phone.frames(5);
		assertEquals(GameState.PLAY, app.sceneManager.state);
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);
		for (int i = 0; i < ImageId.MAX.getValue(); i++) {
			assertNotNull("sprite " + i, app.sceneManager.sprites[i]);
		}
		assertTrue(phone.screen().contains("LOBBY_BADUGI"));
	}
}
