/*
 * Defines the shop tabs; each code indexes per-tab arrays, and the last code, 3, is the tab count.
 */
package com.ralrevex.bbbadugix.account;

public enum ShopTab {

	E_SHOPTAB_DIAMOND(0),
  
	E_SHOPTAB_GOLD(1),
  
	E_SHOPTAB_ITEM(2),
  
	E_SHOPTAB_MAX(3);

	private final int code;

	private ShopTab(int code) {
		this.code = code;
	}

	public final int getCode() {
		return this.code;
	}
}
