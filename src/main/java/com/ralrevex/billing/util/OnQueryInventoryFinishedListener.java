/*
 * Called on the main thread after a worker thread has paged through the owned purchases.
 */
package com.ralrevex.billing.util;

/**
 * Told when BillingHelper.queryInventoryAsync ends. inventory is null unless result succeeded.
 */
public interface OnQueryInventoryFinishedListener {
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
