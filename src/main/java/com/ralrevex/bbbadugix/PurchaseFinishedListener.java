/*
 * Callback at the end of a purchase flow such as the one BuyItemTask starts. It rejects a missing
 * purchase or one that fails MainActivity.releasePurchase, and it consumes the purchase
 * asynchronously when its SKU is a diamond or gold item code; consumeListener receives the
 * consumption result.
 */
package com.ralrevex.bbbadugix;

import com.ralrevex.billing.util.BillingResult;
import com.ralrevex.billing.util.OnPurchaseFinishedListener;
import com.ralrevex.billing.util.Purchase;

final class PurchaseFinishedListener
	implements OnPurchaseFinishedListener
{

	PurchaseFinishedListener(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result, Purchase purchase)
	{
		int i = 0;
		String s = (new StringBuilder("Purchase finished: ")).append(result).append(", purchase: ").append(purchase).toString();
		GD.debugLog();
		if(activity.billingHelper == null)
			return;
		// A null purchase means the flow failed or was cancelled; only the result is logged.
		if(purchase == null)
		{
			MainActivity.logError((new StringBuilder("Error purchasing: ")).append(result).toString());
			return;
		}
		// A purchase that fails releasePurchase is logged as failing authenticity checks and is
		// not consumed.
		if(!MainActivity.releasePurchase(purchase))
		{
			GD.debugLog();
			MainActivity.logError("Error purchasing. Authenticity verification failed.");
			return;
		}
		GD.debugLog();
		// Diamond codes are matched first, then gold codes; a SKU found in neither list is neither
		// consumed nor reported.
		for(int j = 0; j < GD.diaTableCodes.length; j++)
		{
			if(purchase.getSku().equals(GD.diaTableCodes[j]))
			{
				String s1 = (new StringBuilder("Purchase is ")).append(GD.diaTableCodes[j]).toString();
				GD.debugLog();
				activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
				return;
			}
		}
		// i starts at 0 from its declaration, so every gold code is checked.
		for(; i < GD.goldItemCodes.length; i++)
		{
			if(purchase.getSku().equals(GD.goldItemCodes[i]))
			{
				String s1 = (new StringBuilder("Purchase is ")).append(GD.goldItemCodes[i]).toString();
				GD.debugLog();
				activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
				return;
			}
		}
	}

	final MainActivity activity;
}
