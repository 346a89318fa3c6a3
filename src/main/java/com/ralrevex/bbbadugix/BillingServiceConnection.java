/*
 * Keeps MainActivity.billingService in step with the bound billing service. It is set from the
 * binder when the service connects and cleared to null when it disconnects, so readers of that
 * field must allow for null.
 */
package com.ralrevex.bbbadugix;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.inapp.billing.service.BillingServiceStub;

final class BillingServiceConnection implements ServiceConnection {
	final MainActivity activity;

	BillingServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.billingService = BillingServiceStub.fromBinder(service);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.activity.billingService = null;
	}
}
