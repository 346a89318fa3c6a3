// Stand-in for Google Play services' GoogleApiClient. There is no Play services here: the phone's
// Google account is the system property stub.google.account (see Plus for the account's fields).
// A client's first connect() fails with SIGN_IN_REQUIRED, whose resolution (the account picker)
// signs this client in; after that connect() succeeds while the phone has the account. The
// outcome is posted to the main looper, as the real client reports it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public abstract void connect();

	public abstract void disconnect();

	public abstract boolean isConnected();

	public abstract boolean isConnecting();

	public static final class Builder {
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		/**
		 * The context is dropped.
		 */
		public Builder(Context context) {
		}

		/**
		 * The Api, options and scopes go unrecorded, unlike in the library's builder.
		 */
		public Builder addApi(Api api, Object options) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public GoogleApiClient build() {
			return new LocalClient(new ArrayList<ConnectionCallbacks>(connectionCallbacks),
					new ArrayList<OnConnectionFailedListener>(failedListeners));
		}
	}

	private static final class LocalClient extends GoogleApiClient {
		private final List<ConnectionCallbacks> connectionCallbacks;
		private final List<OnConnectionFailedListener> failedListeners;
		private boolean connected;
		private boolean connecting;
		private boolean signedIn;

		LocalClient(List<ConnectionCallbacks> connectionCallbacks,
				List<OnConnectionFailedListener> failedListeners) {
			this.connectionCallbacks = connectionCallbacks;
			this.failedListeners = failedListeners;
		}

		@Override public void connect() {
			if (connected || connecting) {
				return;
			}
			connecting = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override public void run() {
					if (!connecting) {
						return;
					}
					connecting = false;
					connected = signedIn && Plus.AccountApi.getAccountName(LocalClient.this) != null;
					if (connected) {
						// This client never calls onConnectionSuspended, whereas the library calls
						// it when the service connection drops.
						for (ConnectionCallbacks callbacks : connectionCallbacks) {
							callbacks.onConnected(null);
						}
					} else {
						for (OnConnectionFailedListener listener : failedListeners) {
							// Each failure carries a fresh result whose resolution signs this
							// client in directly, not the library's PendingIntent.
							listener.onConnectionFailed(new ConnectionResult(
									ConnectionResult.SIGN_IN_REQUIRED, new Runnable() {
										@Override public void run() {
											signedIn = true;
										}
									}));
						}
					}
				}
			});
		}

		@Override public void disconnect() {
			connected = false;
			connecting = false;
		}

		@Override public boolean isConnected() {
			return connected;
		}

		@Override public boolean isConnecting() {
			return connecting;
		}
	}
}
