/*
 * Called on the main thread, including when binding the service fails.
 */
package com.ralrevex.billing.util;

/**
 * Told once BillingHelper.startSetup has connected to the store, or failed to.
 */
public interface OnSetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
