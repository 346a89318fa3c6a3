// Stand-in for the Facebook Android SDK's Session (3.x Session API). There is no Facebook app or
// network here: a session opens when the system property stub.facebook.id names a signed-in user
// (see Request for the user's fields); when it is empty or absent the login fails with
// CLOSED_LOGIN_FAILED. A request for more permissions is granted at once, and the session's status
// callback hears OPENED_TOKEN_UPDATED (the user's fields stay as the properties give them). Status
// callbacks are posted to the main looper, as the SDK does.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final Activity activity;
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.activity = activity;
			this.permissions = permissions;
		}
	}

	private static Session activeSession;

	private SessionState state;
	private StatusCallback callback;

	private Session(SessionState state) {
		this.state = state;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		return openActiveSession(activity, allowLoginUI, null, callback);
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			List<String> permissions, final StatusCallback callback) {
		// allowLoginUI and the permissions are ignored, and no login screen ever shows, unlike the
		// SDK.
		final Session session = new Session(Request.signedInUserId() != null
				? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED);
		activeSession = session;
		session.callback = callback;
		session.post(session.isOpened() ? null : new Exception("Facebook login failed: no signed-in user"));
		return session;
	}

	private void post(final Exception exception) {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override public void run() {
					callback.call(Session.this, state, exception);
				}
			});
		}
	}

	public final boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public final void closeAndClearTokenInformation() {
		// Only the state changes here, and the callback hears no CLOSED, unlike the SDK.
		state = SessionState.CLOSED;
	}

	public final void requestNewPublishPermissions(NewPermissionsRequest request) {
		// The request's permissions are ignored and granted at once, with none of the SDK's
		// permission screen.
		if (isOpened()) {
			state = SessionState.OPENED_TOKEN_UPDATED;
			post(null);
		}
	}

	/** No login screen is ever started by the stand-in, so no result is this session's. */
	public final boolean onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		return false;
	}
}
