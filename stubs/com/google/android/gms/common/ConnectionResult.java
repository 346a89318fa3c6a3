// Stand-in for Google Play services' ConnectionResult: why a GoogleApiClient did not connect.
// The stand-in never has a resolution (no account picker), so startResolutionForResult does
// nothing.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
	}

	@Override public String toString() {
		return "ConnectionResult{statusCode=" + errorCode + ", resolution=null}";
	}
}
