/*
 * Enumerates UI elements and gives each one an int id by post-incrementing Counters.buttonCounter
 * as its constants are created. Java creates them in declaration order when the enum class
 * initializes. With the counter at 0, ids run from 0 to 107 with no gaps, so COMMON_BACCARAT is 0
 * and MAX is 107. Adding, removing or reordering a constant shifts the id of every constant after
 * it.
 */
package com.ralrevex.bbbadugix;

public enum UiElement {
	/**
	 * The first constant takes the counter's starting value. If anything changed buttonCounter
	 * before UiElement initialized, every id is offset by that amount.
	 */
	COMMON_BACCARAT(Counters.buttonCounter++),
	COMMON_BLACKJACK(Counters.buttonCounter++),
	COMMON_ROULETTE(Counters.buttonCounter++),
	COMMON_VIDEO_POKER(Counters.buttonCounter++),
	/**
	 * This is the fifth constant, so it gets id 4 from a zero counter.
	 */
	E_BTNOBJ_MESSAGE_BOX_CLOSE(Counters.buttonCounter++),
	LOBBY_AD1(Counters.buttonCounter++),
	LOBBY_AD2(Counters.buttonCounter++),
	LOBBY_AD3(Counters.buttonCounter++),
	LOBBY_AD4(Counters.buttonCounter++),
	LOBBY_BADUGI(Counters.buttonCounter++),
	LOBBY_RANK(Counters.buttonCounter++),
	LOBBY_MORE(Counters.buttonCounter++),
	LOBBY_ACCOUNT(Counters.buttonCounter++),
	LOBBY_MIOSSION(Counters.buttonCounter++),
	LOBBY_SEND_CHAT(Counters.buttonCounter++),
	LOBBY_EXIT(Counters.buttonCounter++),
	LOBBY_SHOP(Counters.buttonCounter++),
	ACCOUNT_SIGN_UP(Counters.buttonCounter++),
	ACCOUNT_SIGN_UP2(Counters.buttonCounter++),
	ACCOUNT_FACEBOOK_LOGOUT(Counters.buttonCounter++),
	ACCOUNT_GOOGLE_LOGOUT(Counters.buttonCounter++),
	ACCOUNT_BACK(Counters.buttonCounter++),
	MORE_BACK(Counters.buttonCounter++),
	MORE_BOARD(Counters.buttonCounter++),
	MORE_FREEMONEY(Counters.buttonCounter++),
	MORE_SPONSOR(Counters.buttonCounter++),
	MORE_COUPON(Counters.buttonCounter++),
	E_BTNOBJ_TOUCH_SCROLL(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_BACK(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_TAB_DIAMOND(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_TAB_GOLD(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_TAB_ITEM(Counters.buttonCounter++),
	/**
	 * DIA1 to DIA6 get ids 32 to 37, and MONEY1 to MONEY5 get ids 38 to 42.
	 */
	E_BTNOBJ_SHOP_DIA1(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_DIA2(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_DIA3(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_DIA4(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_DIA5(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_DIA6(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_MONEY1(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_MONEY2(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_MONEY3(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_MONEY4(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_MONEY5(Counters.buttonCounter++),
	E_BTNOBJ_SHOP_SCROLL(Counters.buttonCounter++),
	CHANNEL_LOBBY(Counters.buttonCounter++),
	CHANNEL_SHOP(Counters.buttonCounter++),
	CHANNEL_MAKE(Counters.buttonCounter++),
	CHANNEL_FREE(Counters.buttonCounter++),
	CHANNEL_LOW(Counters.buttonCounter++),
	CHANNEL_HIGH(Counters.buttonCounter++),
	CHANNEL_TOP(Counters.buttonCounter++),
	CHANNEL_SETTING(Counters.buttonCounter++),
	CHANNEL_REFRESH(Counters.buttonCounter++),
	/**
	 * CHANNEL_SELECTION00 to CHANNEL_SELECTION29 take 30 consecutive ids, 53 to 82, so entry k has
	 * id 53 + k. Reading the base from CHANNEL_SELECTION00.getId() rather than writing 53 keeps
	 * that arithmetic right if earlier constants change.
	 */
	CHANNEL_SELECTION00(Counters.buttonCounter++),
	CHANNEL_SELECTION01(Counters.buttonCounter++),
	CHANNEL_SELECTION02(Counters.buttonCounter++),
	CHANNEL_SELECTION03(Counters.buttonCounter++),
	CHANNEL_SELECTION04(Counters.buttonCounter++),
	CHANNEL_SELECTION05(Counters.buttonCounter++),
	CHANNEL_SELECTION06(Counters.buttonCounter++),
	CHANNEL_SELECTION07(Counters.buttonCounter++),
	CHANNEL_SELECTION08(Counters.buttonCounter++),
	CHANNEL_SELECTION09(Counters.buttonCounter++),
	CHANNEL_SELECTION10(Counters.buttonCounter++),
	CHANNEL_SELECTION11(Counters.buttonCounter++),
	CHANNEL_SELECTION12(Counters.buttonCounter++),
	CHANNEL_SELECTION13(Counters.buttonCounter++),
	CHANNEL_SELECTION14(Counters.buttonCounter++),
	CHANNEL_SELECTION15(Counters.buttonCounter++),
	CHANNEL_SELECTION16(Counters.buttonCounter++),
	CHANNEL_SELECTION17(Counters.buttonCounter++),
	CHANNEL_SELECTION18(Counters.buttonCounter++),
	CHANNEL_SELECTION19(Counters.buttonCounter++),
	CHANNEL_SELECTION20(Counters.buttonCounter++),
	CHANNEL_SELECTION21(Counters.buttonCounter++),
	CHANNEL_SELECTION22(Counters.buttonCounter++),
	CHANNEL_SELECTION23(Counters.buttonCounter++),
	CHANNEL_SELECTION24(Counters.buttonCounter++),
	CHANNEL_SELECTION25(Counters.buttonCounter++),
	CHANNEL_SELECTION26(Counters.buttonCounter++),
	CHANNEL_SELECTION27(Counters.buttonCounter++),
	CHANNEL_SELECTION28(Counters.buttonCounter++),
	CHANNEL_SELECTION29(Counters.buttonCounter++),
	CHANNEL_VSCROLL(Counters.buttonCounter++),
	GAME_HALF(Counters.buttonCounter++),
	GAME_BBING(Counters.buttonCounter++),
	GAME_CALL(Counters.buttonCounter++),
	GAME_CHECK(Counters.buttonCounter++),
	GAME_DIE(Counters.buttonCounter++),
	GAME_CUT(Counters.buttonCounter++),
	GAME_STAY(Counters.buttonCounter++),
	GAME_RESULT(Counters.buttonCounter++),
	GAME_LOG(Counters.buttonCounter++),
	GAME_GO_LOBBY(Counters.buttonCounter++),
	GAME_LOCK(Counters.buttonCounter++),
	GAME_UNLOCK(Counters.buttonCounter++),
	/**
	 * GAME_CUT_CARD_A to D get ids 96 to 99, and GAME_HIDDEN_CARD_A to D get 100 to 103. Each
	 * group is contiguous, with letter A first.
	 */
	GAME_CUT_CARD_A(Counters.buttonCounter++),
	GAME_CUT_CARD_B(Counters.buttonCounter++),
	GAME_CUT_CARD_C(Counters.buttonCounter++),
	GAME_CUT_CARD_D(Counters.buttonCounter++),
	GAME_HIDDEN_CARD_A(Counters.buttonCounter++),
	GAME_HIDDEN_CARD_B(Counters.buttonCounter++),
	GAME_HIDDEN_CARD_C(Counters.buttonCounter++),
	GAME_HIDDEN_CARD_D(Counters.buttonCounter++),
	GAME_SCR_UP(Counters.buttonCounter++),
	GAME_SCR_DN(Counters.buttonCounter++),
	GAME_SCROLL(Counters.buttonCounter++),
	/**
	 * MAX is last, so with a zero start its id of 107 equals the number of other constants and can
	 * size a per-element array. That holds only while MAX stays at the end.
	 */
	MAX(Counters.buttonCounter++);
	private final int id;
	UiElement(int id) {
		this.id = id;
	}
	/**
	 * Returns the id fixed at construction. It does not re-read buttonCounter, so later changes to
	 * the counter leave ids unchanged.
	 */
	public final int getId() {
		return this.id;
	}
}
