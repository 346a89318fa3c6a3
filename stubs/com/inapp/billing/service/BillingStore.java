// Stand-in for the store's side of in-app billing (In-app Billing v3 answers). It answers
// UNPAID: getBuyIntent refuses every item with the store's user-cancel response (1) unless
// setPaid(sku, true) was called, which only a test does. A paid item is then owned by the user
// (listed by getPurchases until consumed) and the buy intent carries the result the store's
// purchase screen hands back (RESPONSE_CODE 0, INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE).
// Purchases are not signed: the signature is empty.
//
// The phone stand-in (device/Phone) has the store installed: it serves an instance for the store's
// BIND intent and, when the app starts a buy intent (action PURCHASE), hands its extras back to the
// activity as the purchase screen's result.
package com.inapp.billing.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingStore extends BillingServiceStub {
	/** Action of the buy intent: the store's purchase screen. */
	public static final String PURCHASE = "com.inapp.billing.service.PURCHASE";
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;
	static final int RESULT_BILLING_UNAVAILABLE = 3;
	static final int RESULT_ERROR = 6;
	static final int RESULT_ITEM_ALREADY_OWNED = 7;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	private static final Set<String> paidSkus = new HashSet<String>();

	private final Context context;
	/** Owned, unconsumed purchases by sku: the purchase data JSON. */
	private final Map<String, String> owned = new LinkedHashMap<String, String>();
	/** Purchase token of each owned sku. */
	private final Map<String, String> tokens = new LinkedHashMap<String, String>();
	private int orderCount;

	public BillingStore(Context context) {
		this.context = context;
	}

	/** Lets the next purchases of sku go through (paid) or be refused again. For tests only. */
	public static void setPaid(String sku, boolean paid) {
		synchronized (paidSkus) {
			if (paid) {
				paidSkus.add(sku);
			} else {
				paidSkus.remove(sku);
			}
		}
	}

	private static boolean isPaid(String sku) {
		synchronized (paidSkus) {
			return paidSkus.contains(sku);
		}
	}

	@Override public synchronized int isBillingSupported(int apiVersion, String packageName,
			String type) {
		// Subscriptions (type subs) are reported as unsupported here, unlike the store.
		return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override public synchronized Bundle getBuyIntent(int apiVersion, String packageName,
			String sku, String type, String developerPayload) {
		Bundle reply = new Bundle();
		if (owned.containsKey(sku)) {
			reply.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
			return reply;
		}
		// The store would return a buy intent here and report a cancel only in the purchase
		// screen's result.
		if (!isPaid(sku)) {
			reply.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
			return reply;
		}
		String token = UUID.randomUUID().toString();
		String purchaseData;
		try {
			purchaseData = new JSONObject()
					.put("orderId", "ORDER." + (++orderCount))
					.put("packageName", packageName)
					.put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis())
					.put("purchaseState", 0)
					.put("developerPayload", developerPayload)
					.put("purchaseToken", token)
					.toString();
		} catch (JSONException e) {
			reply.putInt("RESPONSE_CODE", RESULT_ERROR);
			return reply;
		}
		// The item is owned already now, before the buy intent starts, whereas the store records
		// it only once the purchase screen completes.
		owned.put(sku, purchaseData);
		tokens.put(sku, token);
		Intent result = new Intent(PURCHASE)
				.putExtra("RESPONSE_CODE", RESULT_OK)
				.putExtra("INAPP_PURCHASE_DATA", purchaseData)
				.putExtra("INAPP_DATA_SIGNATURE", "");
		reply.putInt("RESPONSE_CODE", RESULT_OK);
		reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, orderCount, result,
				PendingIntent.FLAG_IMMUTABLE));
		return reply;
	}

	@Override public synchronized Bundle getPurchases(int apiVersion, String packageName,
			String type, String continuationToken) {
		Bundle reply = new Bundle();
		// Ignores type and continuationToken and lists every owned item in one reply, with no
		// INAPP_CONTINUATION_TOKEN.
		ArrayList<String> skus = new ArrayList<String>(owned.keySet());
		ArrayList<String> signatures = new ArrayList<String>();
		for (int i = 0; i < skus.size(); i++) {
			signatures.add("");
		}
		reply.putInt("RESPONSE_CODE", RESULT_OK);
		reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
		reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return reply;
	}

	@Override public synchronized int consumePurchase(int apiVersion, String packageName,
			String purchaseToken) {
		for (Map.Entry<String, String> entry : tokens.entrySet()) {
			if (entry.getValue().equals(purchaseToken)) {
				owned.remove(entry.getKey());
				tokens.remove(entry.getKey());
				return RESULT_OK;
			}
		}
		return RESULT_ITEM_NOT_OWNED;
	}
}
