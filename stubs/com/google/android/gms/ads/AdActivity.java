// Stand-in for the Google Mobile Ads SDK's AdActivity, the full-screen activity an interstitial
// shows in, over the app's activity: it shows the ad until the user closes it (the back key), then
// tells the ad's listener that it closed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public final class AdActivity extends Activity {
	/** The listener of the interstitial being shown. */
	static AdListener listener;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows fixed text rather than the ad's content.
		TextView ad = new TextView(this);
		ad.setText("Interstitial ad");
		setContentView(ad);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (listener != null) listener.onAdClosed();
		listener = null;
	}
}
