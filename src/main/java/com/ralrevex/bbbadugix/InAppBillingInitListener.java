/*
 * Callback that runs when billing setup finishes. On success it starts an inventory query whose
 * answer goes to activity.inventoryListener, so owned purchases are examined only after setup
 * succeeds.
 */
package com.ralrevex.bbbadugix;

import com.ralrevex.billing.util.BillingResult;
import com.ralrevex.billing.util.OnSetupFinishedListener;

final class InAppBillingInitListener
	implements OnSetupFinishedListener
{

	InAppBillingInitListener(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	@Override
	public final void onSetupFinished(BillingResult result)
	{
		GD.debugLog();
		boolean success = result.isSuccess();
		String s = (new StringBuilder("IAB Init ")).append(success).append(result.getMessage()).toString();
		GD.debugLog();
		// On failure the result is logged as an error and no inventory query is started.
		if(!success)
		{
			MainActivity.logError((new StringBuilder("Problem setting up in-app billing: ")).append(result).toString());
			return;
		}
		// With no billing helper there is nothing to query, so the listener stops silently.
		if(activity.billingHelper != null)
		{
			GD.debugLog();
			activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
		}
	}

	final MainActivity activity;
}
