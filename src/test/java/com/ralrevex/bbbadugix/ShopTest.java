/*
 * Drives the app from a guest start into the shop and checks its tabs, the scrolling item strip,
 * gold and diamond purchases and the ways back, by tapping named buttons and stepping frames on
 * the simulated phone. Every test begins with openShop, which waits out loading, clears whichever
 * screen covers the channel list and enters the shop. Purchase tests first set a device.id of
 * their own. The After method resets that property, the starting money and the store's paid flag,
 * so no test's settings reach the next one.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.inapp.billing.service.BillingStore;
import com.ralrevex.bbbadugix.account.ViewState;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends Guest {

	/**
	 * System properties last for the whole JVM, so those a test sets are cleared here whether it
	 * passed or failed, as is the paid flag of the first diamond code.
	 */
	@After public void clearSettings() {
		BillingStore.setPaid(GD.diaTableCodes[0], false);
		System.clearProperty("device.id");
		System.clearProperty("standin.startMoney");
	}

	/** From the start as a guest to the shop, by the lobby's Start and the channel list's Shop. */
	private void openShop() {
		startAsGuest(0);
		// Waits up to 100 rounds of ten frames for the lobby's Badugi button to exist and loading
		// to end, and stops as soon as both hold.
		for (int i = 0; i < 100 && (button("LOBBY_BADUGI") == null || app.isLoading); i++) phone.frames(10);
		tap("LOBBY_BADUGI");
		// Which activity is on top after the tap tells which of the two screens came up.
		if (phone.top() instanceof MainActivity) {
			// the server's notice comes up over the channel list; it is closed first
			for (int i = 0; i < 50 && button("E_BTNOBJ_MESSAGE_BOX_CLOSE") == null; i++) phone.frames(5);
			tap("E_BTNOBJ_MESSAGE_BOX_CLOSE");
		} else {
			// one time in five an interstitial ad shows instead; back closes it
			phone.command("back");
		}
		// the channel list takes no clicks until its rooms have come
		for (int i = 0; i < 50 && app.isLoading; i++) phone.frames(2);
		tap("CHANNEL_SHOP");
		// Checked before any test's own steps, so a failure here points at the way into the shop
		// rather than at the shop itself.
		assertEquals(ViewState.SHOP, app.sceneManager.scene.viewState);
	}

	/** The diamond tab shows first; a tab's button hides while it is selected; the strip scrolls. */
	@Test public void tabsSwitchAndStripScrolls() {
		openShop();
		// The diamond tab is selected on entry, so its button is absent; after each tab tap the
		// tapped button disappears and the one hidden before returns.
		assertNull(button("E_BTNOBJ_SHOP_TAB_DIAMOND"));
		tap("E_BTNOBJ_SHOP_TAB_GOLD");
		assertNull(button("E_BTNOBJ_SHOP_TAB_GOLD"));
		assertNotNull(button("E_BTNOBJ_SHOP_TAB_DIAMOND"));
		// The third gold item's x is read before and after a drag from x 600 to x 300 along y 300;
		// a smaller x afterwards shows the strip moved left.
		int[] before = button("E_BTNOBJ_SHOP_MONEY3");
		phone.command("drag 600 300 300 300");
		int[] after = button("E_BTNOBJ_SHOP_MONEY3");
		assertTrue("the strip moves the items left", after[0] < before[0]);
		tap("E_BTNOBJ_SHOP_TAB_ITEM");
		assertNull(button("E_BTNOBJ_SHOP_TAB_ITEM"));
		assertNotNull(button("E_BTNOBJ_SHOP_TAB_GOLD"));
	}

	/** A gold item the player can pay for is credited by the server; the shop says so. */
	@Test public void goldItemBuysGameMoney() {
		// GD.goldPrices[0] is both the amount the dialog must name and the exact rise in game
		// money, so the credit must equal it.
		System.setProperty("device.id", "5a1e0c0ffee0901d");
		openShop();
		long money = app.session.getGameMoney();
		tap("E_BTNOBJ_SHOP_TAB_GOLD");
		tap("E_BTNOBJ_SHOP_MONEY1");
		phone.frames(10);
		assertTrue(phone.screen().contains("dialog: Billing | You have received " + GD.goldPrices[0] + "P in Game Money."));
		assertEquals(money + GD.goldPrices[0], app.session.getGameMoney());
	}

	/** A gold item dearer than the player's money is refused by the shop and not sent. */
	@Test public void goldItemTooDearIsRefused() {
		System.setProperty("device.id", "5a1e0c0ffee0b00c");
		// Starts the player with one less than GD.goldPrices[0], for example 999 against 1000, so
		// the first gold item costs more than the player has; the unchanged money then shows
		// nothing was credited.
		System.setProperty("standin.startMoney", String.valueOf(GD.goldPrices[0] - 1));
		openShop();
		tap("E_BTNOBJ_SHOP_TAB_GOLD");
		tap("E_BTNOBJ_SHOP_MONEY1");
		phone.frames(10);
		// Some dialog shows, but it is not the credit message.
		assertNotNull(phone.dialog());
		assertFalse(phone.screen().contains("You have received"));
		assertEquals(GD.goldPrices[0] - 1, app.session.getGameMoney());
	}

	/**
	 * Billing is set up at start; the store refuses an unpaid purchase and nothing is credited;
	 * a paid one is consumed and reported to the server with its order id, which credits a diamond.
	 */
	@Test public void diamondPurchaseGoesThroughTheStore() {
		System.setProperty("device.id", "5a1e0c0ffee0d1a0");
		openShop();
		// The billing service must already exist before any tap, because it is set up when the
		// game starts.
		assertNotNull(app.mainActivity.billingService);
		tap("E_BTNOBJ_SHOP_DIA1");
		phone.frames(10);
		// With the code unpaid, the store refuses: no dialog opens and loading has ended, so the
		// shop is not left waiting.
		assertNull(phone.dialog());
		assertFalse(app.isLoading);

		// Marks the first diamond code as paid, so the second tap on the same item goes through;
		// clearSettings undoes this.
		BillingStore.setPaid(GD.diaTableCodes[0], true);
		tap("E_BTNOBJ_SHOP_DIA1");
		phone.frames(10);
		assertTrue(phone.screen().contains("dialog: Billing | You have received Diamond."));
		// -1 is Android's DialogInterface.BUTTON_POSITIVE, which closes the billing dialog.
		phone.command("button -1");
		// The shop is left and entered again before shownDiamondCount is read; the single paid
		// purchase must show as one diamond.
		tap("E_BTNOBJ_SHOP_BACK");
		tap("CHANNEL_SHOP");
		assertEquals(1, app.session.shownDiamondCount);
	}

	/** The shop's back button and the back key both return to the channel list it came from. */
	@Test public void backReturnsToChannelList() {
		openShop();
		tap("E_BTNOBJ_SHOP_BACK");
		assertEquals(ViewState.CHANNEL, app.sceneManager.scene.viewState);
		tap("CHANNEL_SHOP");
		// The back key is tried from a freshly re-entered shop, so both ways out start from the
		// same screen.
		phone.command("back");
		assertEquals(ViewState.CHANNEL, app.sceneManager.scene.viewState);
	}
}
