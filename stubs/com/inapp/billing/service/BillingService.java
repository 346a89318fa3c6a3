// Stand-in for the store's in-app billing service interface (In-app Billing v3, the
// IInAppBillingService the store's BIND action serves): the calls the billing helper makes.
package com.inapp.billing.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Lacks getSkuDetails, which the store's v3 interface also serves.
 */
public interface BillingService extends IInterface {
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken)
			throws RemoteException;
}
