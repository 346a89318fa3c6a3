/*
 * Handles an inventory query result. It looks for an owned purchase, first among GD.diaTableCodes
 * and then among GD.goldItemCodes, and sends the first one that passes
 * MainActivity.releasePurchase to consumeAsync, whose result goes to activity.consumeListener. At
 * most one purchase is consumed per query.
 */
package com.ralrevex.bbbadugix;

import com.ralrevex.billing.util.BillingResult;
import com.ralrevex.billing.util.Inventory;
import com.ralrevex.billing.util.OnQueryInventoryFinishedListener;
import com.ralrevex.billing.util.Purchase;

final class InventoryQueryListener
	implements OnQueryInventoryFinishedListener
{

	InventoryQueryListener(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	@Override
	public final void onQueryInventoryFinished(BillingResult result, Inventory inventory)
	{
		int i = 0;
		GD.debugLog();
		// A null billing helper ends handling before even a failed result is reported.
		if(activity.billingHelper == null)
			return;
		if(!result.isSuccess())
		{
			String s = "Failed to query inventory: " + result;
			GD.debugLog();
			// A failed query is passed on with a null purchase so that handlePurchaseResult can
			// report the result.
			activity.handlePurchaseResult(null, result);
			return;
		}
		GD.debugLog();
		// Consume the first owned item that is still unconsumed
		for(int j = 0; j < GD.diaTableCodes.length; j++)
		{
			// getPurchase yields null for codes the user does not own; those are skipped.
			Purchase purchase = inventory.getPurchase(GD.diaTableCodes[j]);
			if(purchase != null && MainActivity.releasePurchase(purchase))
			{
				String s = "Consuming it. SKU : " + GD.diaTableCodes[j];
				GD.debugLog();
				activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
				return;
			}
		}
		// Gold codes are checked only when no diamond code matched, with i starting at 0. For
		// example, if one diamond purchase and one gold purchase both pass, only the diamond one
		// is consumed here.
		for(; i < GD.goldItemCodes.length; i++)
		{
			Purchase purchase = inventory.getPurchase(GD.goldItemCodes[i]);
			if(purchase != null && MainActivity.releasePurchase(purchase))
			{
				String s = "Consuming it. SKU : " + GD.goldItemCodes[i];
				GD.debugLog();
				activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
				return;
			}
		}
		GD.debugLog();
	}

	final MainActivity activity;
}
