// Stand-in for the store's billing service stub (the AIDL Stub of the store's in-app billing
// interface): a Binder that serves BillingService in this process. fromBinder hands back the
// interface of a binder that serves it locally and null otherwise (no binder, or a store out of
// process, which this stand-in cannot call), so a null answer means billing is unavailable.
package com.inapp.billing.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * It has no onTransact override, unlike an AIDL stub, so it answers no call from another process.
 */
public abstract class BillingServiceStub extends Binder implements BillingService {
	public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

	protected BillingServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static BillingService fromBinder(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		return local instanceof BillingService ? (BillingService) local : null;
	}

	@Override public IBinder asBinder() {
		return this;
	}
}
