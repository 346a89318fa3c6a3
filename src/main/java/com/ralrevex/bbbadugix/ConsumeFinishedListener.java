/*
 * Callback that runs when the billing helper finishes consuming a purchase. It forwards the
 * purchase and its result to MainActivity.handlePurchaseResult.
 */
package com.ralrevex.bbbadugix;

import com.ralrevex.billing.util.BillingResult;
import com.ralrevex.billing.util.OnConsumeFinishedListener;
import com.ralrevex.billing.util.Purchase;

final class ConsumeFinishedListener
	implements OnConsumeFinishedListener
{

	ConsumeFinishedListener(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, BillingResult result)
	{
		String s = (new StringBuilder("Consumption finished. Purchase: ")).append(purchase).append(", result: ").append(result).toString();
		GD.debugLog();
		// A null billingHelper means the result is dropped and handlePurchaseResult is never
		// called for this consumption.
		if(activity.billingHelper == null)
		{
			return;
		} else
		{
			activity.handlePurchaseResult(purchase, result);
			GD.debugLog();
			return;
		}
	}

	final MainActivity activity;
}
