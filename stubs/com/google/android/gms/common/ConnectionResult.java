// Stand-in for Google Play services' ConnectionResult: why a GoogleApiClient did not connect. A
// SIGN_IN_REQUIRED result's resolution is the account picker: the picker picks the phone's Google
// account (system property stub.google.account), which signs the client in, and answers the
// activity's onActivityResult with the request code and RESULT_OK, or RESULT_CANCELED when the
// phone has no account. The answer is posted to the main looper.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.plus.Plus;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final Runnable signIn;

	/**
	 * The resolution is a Runnable, not the library's PendingIntent.
	 */
	public ConnectionResult(int errorCode, Runnable signIn) {
		this.errorCode = errorCode;
		this.signIn = signIn;
	}

	public void startResolutionForResult(final Activity activity, final int requestCode)
			throws IntentSender.SendIntentException {
		if (signIn == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override public void run() {
				boolean picked = Plus.AccountApi.getAccountName(null) != null;
				if (picked) {
					signIn.run();
				}
				// Calls onActivityResult directly with null data, whereas the library starts the
				// resolution's intent sender.
				activity.onActivityResult(requestCode, picked ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
						null, null);
			}
		});
	}

	@Override public String toString() {
		return "ConnectionResult{statusCode=" + errorCode + ", resolution=" + (signIn != null) + "}";
	}
}
