/*
 * Called on the main thread through BillingHelper's handler after the consume call.
 */
package com.ralrevex.billing.util;

/**
 * Told when BillingHelper.consumeAsync ends, with the purchase it was given.
 */
public interface OnConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
