/*
 * Starts the app the way a launcher does, by resolving the package's launch intent to its activity
 * class instead of naming that class, and checks that the three login buttons are visible. A guest
 * click must start MainActivity. That intent is then built into an activity, which must register
 * itself as the application's mainActivity.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/** The launcher shows the three login choices; the guest choice opens the game. */
	@Test public void launcherShowsLoginChoicesAndGuestOpensGame() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup drives the activity through create, start, post-create, resume and visible, so the
		// layout exists before findViewById is called.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		for (int id : new int[] { R.id.btn_google_login, R.id.btn_facebook_login, R.id.btn_guest_login }) {
			View button = activity.findViewById(id);
			assertNotNull(button);
			assertEquals(View.VISIBLE, button.getVisibility());
		}
		activity.findViewById(R.id.btn_guest_login).performClick();

		// Robolectric records started intents instead of launching them, so the next activity is
		// built by hand from the recorded intent.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(game, ((GD) game.getApplication()).mainActivity);
	}
}
