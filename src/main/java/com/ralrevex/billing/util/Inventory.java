/*
 * HashMap keyed by each Purchase's SKU. addPurchase is package-private, so only the billing
 * package fills it, and a repeated SKU replaces the earlier purchase.
 */
package com.ralrevex.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned, unconsumed purchases found by BillingHelper.queryInventoryAsync, by SKU.
 */
public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	/** Returns null if sku is not owned. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	void addPurchase(Purchase p) {
		purchases.put(p.getSku(), p);
	}
}
