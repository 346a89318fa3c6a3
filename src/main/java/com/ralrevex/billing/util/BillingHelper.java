/*
 * Wraps the store's in-app billing service, reached through BillingServiceStub over a bound
 * Android service, behind listener callbacks. startSetup must come first: its connection callback
 * records the BillingService and whether in-app billing is supported, and launchPurchaseFlow
 * refuses until both hold. A purchase runs through the store's buy intent and finishes in
 * handleActivityResult, which hands the one stored listener a Purchase parsed from the returned
 * JSON. queryInventoryAsync and consumeAsync make their remote calls on a new thread and post the
 * result to the main thread. dispose unbinds and forgets all state.
 */
package com.ralrevex.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.inapp.billing.service.BillingService;
import com.inapp.billing.service.BillingServiceStub;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * In-app billing (v3) against the store's billing service. startSetup binds the service; every
 * listener is called on the main thread. Results of the purchase screen come back through
 * handleActivityResult with request code REQUEST_CODE.
 */
public class BillingHelper {
	// The store's response codes
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * Also used by this helper when the service cannot be bound or has not connected.
	 */
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	// This helper's own codes
	static final int HELPER_REMOTE_EXCEPTION = -1001;
	static final int HELPER_BAD_RESPONSE = -1002;
	static final int HELPER_SEND_INTENT_FAILED = -1004;
	static final int HELPER_USER_CANCELLED = -1005;
	static final int HELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	static final int HELPER_MISSING_TOKEN = -1007;

	/** MainActivity.onActivityResult passes only this request code on. */
	static final int REQUEST_CODE = 7778;
	static final int API_VERSION = 3;

	private final Context context;
	/**
	 * The app's public key. Purchases are not verified against it here; MainActivity.releasePurchase
	 * is the app's own check.
	 */
	private final String publicKey;
	/**
	 * Posts results from the worker threads and from a failed bind back to the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * startSetup replaces this on each call, and the connected callback ignores any connection
	 * that is no longer current.
	 */
	private ServiceConnection connection;
	/**
	 * volatile because queryPurchases and consume read it on worker threads while the main thread
	 * connects and disconnects. Each reader copies it once into a local.
	 */
	private volatile BillingService service;
	/**
	 * True only after isBillingSupported returned 0. launchPurchaseFlow checks it.
	 */
	private boolean setupDone;
	/**
	 * Only one purchase can be outstanding at a time, because a second launch overwrites the first
	 * one's listener.
	 */
	private OnPurchaseFinishedListener purchaseListener;
	/**
	 * Stored with the listener so handleActivityResult can build the Purchase with the requested
	 * item type.
	 */
	private String purchaseItemType;

	public BillingHelper(Context ctx, String base64PublicKey) {
		// Keeping the application context means the helper does not hold on to the caller's
		// activity.
		context = ctx.getApplicationContext();
		publicKey = base64PublicKey;
	}

	public void startSetup(final OnSetupFinishedListener listener) {
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// A late callback from a connection that a later startSetup replaced, or that
				// dispose cleared, is dropped. It therefore cannot overwrite service or report
				// setup twice.
				if (connection != this) {
					return;
				}
				service = BillingServiceStub.fromBinder(binder);
				// Starts as unavailable, so a null stub reports failure.
				int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
				try {
					if (service != null) {
						response = service.isBillingSupported(API_VERSION, context.getPackageName(), "inapp");
					}
				} catch (RemoteException e) {
					response = HELPER_REMOTE_EXCEPTION;
				}
				// Any code other than 0, including -1001 from a RemoteException, leaves setup not
				// done.
				setupDone = response == BILLING_RESPONSE_RESULT_OK;
				listener.onSetupFinished(setupDone ? new BillingResult(response, "Setup successful.")
						: new BillingResult(response, "Billing service unavailable"));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// setupDone stays true, so after a disconnect it is launchPurchaseFlow's null
				// check on the service that makes it refuse.
				service = null;
			}
		};
		// Setting the package makes the intent resolve only to the store's own billing service.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			// The failure is posted so the listener runs on the main thread, as the connected
			// callback does.
			mainHandler.post(new Runnable() {
				public void run() {
					listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
							"Billing service unavailable"));
				}
			});
		}
	}

	/**
	 * A second call skips the unbind because connection is already null. Clearing connection also
	 * makes a late onServiceConnected from the old binding return early.
	 */
	public void dispose() {
		if (connection != null) {
			context.unbindService(connection);
			connection = null;
		}
		service = null;
		setupDone = false;
		purchaseListener = null;
	}

	/** Must run on the main thread. The outcome reaches listener later, or at once on failure. */
	public void launchPurchaseFlow(Activity act, String sku, String itemType,
			OnPurchaseFinishedListener listener, String extraData) {
		// Reading the volatile field once means the check and the calls below use the same
		// service.
		BillingService svc = service;
		if (!setupDone || svc == null) {
			listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing is not set up"), null);
			return;
		}
		try {
			Bundle buyIntentBundle = svc.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
			// A null bundle becomes -1002, and a bundle with no RESPONSE_CODE counts as 0.
			int response = getResponseCode(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item " + sku), null);
				return;
			}
			// The listener is stored only after the store has agreed. Failures above this point
			// therefore never leave a stale listener behind.
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			purchaseListener = listener;
			purchaseItemType = itemType;
			// The flags and fill-in intent are empty, and nothing finishes here: the outcome
			// arrives later through handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// Clears the listener that was just stored, so a later activity result with this
			// request code is ignored.
			purchaseListener = null;
			listener.onPurchaseFinished(new BillingResult(HELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			listener.onPurchaseFinished(new BillingResult(HELPER_REMOTE_EXCEPTION,
					"Remote exception while starting purchase flow"), null);
		}
	}

	/** Returns false if requestCode is not this helper's; otherwise reports the purchase. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		// The listener is taken and cleared first, so each launch is reported at most once. A
		// result with no launch pending is dropped, but the method still returns true.
		OnPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (listener == null) {
			return true;
		}
		if (data == null) {
			listener.onPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Null data in purchase result"), null);
			return true;
		}
		// getExtras may be null, which getResponseCode turns into -1002.
		int response = getResponseCode(data.getExtras());
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		// Success needs all three: RESULT_OK, response 0 and non-null purchase data.
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK && purchaseData != null) {
			Purchase purchase;
			try {
				purchase = new Purchase(purchaseItemType, purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"));
			} catch (JSONException e) {
				listener.onPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				return true;
			}
			listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else if (resultCode == Activity.RESULT_OK) {
			// RESULT_OK with code 0 but no purchase data is reported as -1002. A store error code
			// is passed on as it is.
			listener.onPurchaseFinished(new BillingResult(response == BILLING_RESPONSE_RESULT_OK
					? HELPER_BAD_RESPONSE : response, "Problem purchasing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onPurchaseFinished(new BillingResult(HELPER_USER_CANCELLED, "User canceled."), null);
		} else {
			listener.onPurchaseFinished(new BillingResult(HELPER_UNKNOWN_PURCHASE_RESPONSE,
					"Unknown purchase response."), null);
		}
		return true;
	}

	public void queryInventoryAsync(final OnQueryInventoryFinishedListener listener) {
		// Each call gets a new thread, so two overlapping queries run in parallel, each filling
		// its own Inventory.
		new Thread(new Runnable() {
			public void run() {
				final Inventory inventory = new Inventory();
				final BillingResult result = queryPurchases(inventory);
				mainHandler.post(new Runnable() {
					public void run() {
						// On failure, the partly filled inventory is dropped and null is passed
						// instead.
						listener.onQueryInventoryFinished(result, result.isSuccess() ? inventory : null);
					}
				});
			}
		}).start();
	}

	private BillingResult queryPurchases(Inventory inventory) {
		BillingService svc = service;
		if (svc == null) {
			return new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not set up");
		}
		// null asks the store for the first page.
		String continueToken = null;
		try {
			// Keeps paging until the store returns no continuation token or an empty one. Every
			// page's items go into the same inventory.
			do {
				Bundle owned = svc.getPurchases(API_VERSION, context.getPackageName(), "inapp", continueToken);
				int response = getResponseCode(owned);
				if (response != BILLING_RESPONSE_RESULT_OK) {
					return new BillingResult(response, "Error refreshing inventory (querying owned items).");
				}
				ArrayList<String> purchaseDataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// A page missing either list fails the whole query.
				if (purchaseDataList == null || signatureList == null) {
					return new BillingResult(HELPER_BAD_RESPONSE, "Bad response querying owned items.");
				}
				for (int i = 0; i < purchaseDataList.size(); i++) {
					// Entry i of each list belongs to the same purchase. Inventory keys by SKU, so
					// a later entry with the same SKU replaces an earlier one.
					inventory.addPurchase(new Purchase("inapp", purchaseDataList.get(i), signatureList.get(i)));
				}
				continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
			} while (continueToken != null && continueToken.length() > 0);
		} catch (RemoteException e) {
			return new BillingResult(HELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
		} catch (JSONException e) {
			// One purchase whose JSON cannot be parsed fails the whole refresh.
			return new BillingResult(HELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
		}
		return new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				final BillingResult result = consume(purchase);
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	private BillingResult consume(Purchase purchase) {
		BillingService svc = service;
		String token = purchase.getToken();
		// The token is checked before the service, so a purchase without a token reports -1007
		// even when billing is not connected.
		if (token == null || token.length() == 0) {
			return new BillingResult(HELPER_MISSING_TOKEN, "Purchase is missing a token for sku: " + purchase.getSku());
		}
		if (svc == null) {
			return new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not set up");
		}
		try {
			// Only the store's return code decides success. The Purchase object itself is left
			// unchanged.
			int response = svc.consumePurchase(API_VERSION, context.getPackageName(), token);
			return response == BILLING_RESPONSE_RESULT_OK
					? new BillingResult(response, "Successful consume of sku " + purchase.getSku())
					: new BillingResult(response, "Error consuming sku " + purchase.getSku());
		} catch (RemoteException e) {
			return new BillingResult(HELPER_REMOTE_EXCEPTION, "Remote exception while consuming sku " + purchase.getSku());
		}
	}

	/** RESPONSE_CODE of a store reply; an absent code means OK. */
	private static int getResponseCode(Bundle b) {
		if (b == null) {
			return HELPER_BAD_RESPONSE;
		}
		Object o = b.get("RESPONSE_CODE");
		if (o == null) {
			return BILLING_RESPONSE_RESULT_OK;
		}
		// Integer and Long values are both accepted through Number. Any other type gives -1002.
		return o instanceof Number ? ((Number) o).intValue() : HELPER_BAD_RESPONSE;
	}
}
