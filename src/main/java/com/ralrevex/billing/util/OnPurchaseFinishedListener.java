/*
 * Called at once from launchPurchaseFlow on failure, or later from handleActivityResult.
 */
package com.ralrevex.billing.util;

/**
 * Told when a purchase flow ends. purchase is null unless result succeeded.
 */
public interface OnPurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
