// Stand-in for the Facebook Android SDK's Request (3.x API), only the "me" request. The user it
// answers with comes from system properties: stub.facebook.id (the user id) and
// stub.facebook.email (the "email" property); empty or absent means no such field. With no id,
// or a session that is not open, the reply carries a null user. Replies are posted to the main
// looper, as executeAsync does in the SDK.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/**
	 * Returns void, unlike the SDK's executeAsync, which starts a network request and returns its
	 * RequestAsyncTask; here nothing is sent and the Response passed on is newly built.
	 */
	public final void executeAsync() {
		final GraphUser user = session != null && session.isOpened() && signedInUserId() != null
				? new SignedInUser(signedInUserId(), setting("stub.facebook.email")) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override public void run() {
				if (callback != null) {
					callback.onCompleted(user, new Response());
				}
			}
		});
	}

	static String signedInUserId() {
		return setting("stub.facebook.id");
	}

	private static String setting(String name) {
		String value = System.getProperty(name);
		return value == null || value.isEmpty() ? null : value;
	}

	private static final class SignedInUser implements GraphUser {
		private final String id;
		private final String email;

		SignedInUser(String id, String email) {
			this.id = id;
			this.email = email;
		}

		@Override public String getId() {
			return id;
		}

		@Override public Object getProperty(String propertyName) {
			if ("id".equals(propertyName)) {
				return id;
			}
			return "email".equals(propertyName) ? email : null;
		}

		@Override public String toString() {
			return "GraphUser{id=" + id + ", email=" + email + "}";
		}
	}
}
