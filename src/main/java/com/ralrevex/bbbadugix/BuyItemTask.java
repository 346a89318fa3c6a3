/*
 * Runnable that starts the in-app purchase flow for one item code, through the activity's billing
 * helper.
 */
package com.ralrevex.bbbadugix;

final class BuyItemTask
	implements Runnable
{

	BuyItemTask(MainActivity mainactivity, String s)
	{
		super();
		activity = mainactivity;
		sku = s;
	}

	public final void run()
	{
		// The outcome arrives later in activity.purchaseListener, not as a return value.
		activity.billingHelper.launchPurchaseFlow(activity.app.mainActivity, sku, "inapp", activity.purchaseListener, "");
		String s = "InAppBuyItem_U " + sku;
		GD.debugLog();
	}

	final MainActivity activity;
	private final String sku;
}
