// Stand-in for Google Play services' GooglePlayServicesUtil. isGooglePlayServicesAvailable
// answers ConnectionResult.SUCCESS unless the system property stub.google.playServicesStatus
// holds another status code (e.g. 1 for SERVICE_MISSING).
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		// Never inspects the installed Play services, unlike the library.
		return Integer.getInteger("stub.google.playServicesStatus", ConnectionResult.SUCCESS);
	}
}
