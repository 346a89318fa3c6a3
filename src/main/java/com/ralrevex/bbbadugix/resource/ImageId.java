/*
 * Gives every image resource a fixed integer ID, taken in declaration order from the shared
 * counter ImageIdCounter.count. When the JVM initializes this enum it builds the constants top to
 * bottom, and each constructor argument reads the counter and then increments it. With the counter
 * at 0 beforehand, the IDs run 0, 1, 2 and so on, matching each constant's ordinal. MAX closes the
 * sequence. Callers read an ID through getValue(). Because IDs are positional, inserting, removing
 * or reordering a constant shifts every ID after it.
 */
package com.ralrevex.bbbadugix.resource;

public enum ImageId {
/**
 * LOADING_BG takes whatever value the counter holds when this enum initializes. That is 0 if
 * nothing has touched ImageIdCounter.count first, which makes LOADING_BAR 1 and COMMON_PING 4.
 */
LOADING_BG(ImageIdCounter.count++),
LOADING_BAR(ImageIdCounter.count++),
COMMON_WAITTING(ImageIdCounter.count++),
COMMON_DOT(ImageIdCounter.count++),
COMMON_PING(ImageIdCounter.count++),

/**
 * Blank lines and comments use up no counter value, so this group carries straight on from 5 and
 * ends with IMG_CHANNEL_NUMBER_COMMA at 11.
 */
IMG_MESSAGEBOX_BG(ImageIdCounter.count++),
IMG_MESSAGEBOX_BTN_NORMAL(ImageIdCounter.count++),
IMG_MESSAGEBOX_BTN_DOWN(ImageIdCounter.count++),
IMG_GOLD(ImageIdCounter.count++),
IMG_DIAMOND(ImageIdCounter.count++),
IMG_CHANNEL_NUMBER(ImageIdCounter.count++),
IMG_CHANNEL_NUMBER_COMMA(ImageIdCounter.count++),

//로비 화면
LOBBY_BG(ImageIdCounter.count++),
/**
 * The lobby group starts at 12 with LOBBY_BG, so LOBBY_LOGO is 13 and the four LOBBY_AD entries
 * take 14 to 17.
 */
LOBBY_LOGO(ImageIdCounter.count++),
LOBBY_AD1(ImageIdCounter.count++), //이미지 1
LOBBY_AD2(ImageIdCounter.count++), //이미지 2
LOBBY_AD3(ImageIdCounter.count++), //이미지 3
LOBBY_AD4(ImageIdCounter.count++), //이미지 4
/**
 * Each _0/_1 pair sits on two consecutive IDs, for example LOBBY_BADUGI_0 at 18 and LOBBY_BADUGI_1
 * at 19. Keep the members of a pair next to each other so the second stays the first plus one.
 */
LOBBY_BADUGI_0(ImageIdCounter.count++),
LOBBY_BADUGI_1(ImageIdCounter.count++),
LOBBY_RANK_0(ImageIdCounter.count++),
LOBBY_RANK_1(ImageIdCounter.count++),
LOBBY_MORE_0(ImageIdCounter.count++),
LOBBY_MORE_1(ImageIdCounter.count++),
LOBBY_ACCONT_0(ImageIdCounter.count++),
LOBBY_ACCONT_1(ImageIdCounter.count++),
LOBBY_MIOSSION_0(ImageIdCounter.count++),
LOBBY_MIOSSION_1(ImageIdCounter.count++),
LOBBY_SEND_0(ImageIdCounter.count++),
LOBBY_SEND_1(ImageIdCounter.count++),
LOBBY_EXIT_0(ImageIdCounter.count++),
LOBBY_EXIT_1(ImageIdCounter.count++),
/**
 * LOBBY_NOTICE gets 32, the last ID of the lobby group.
 */
LOBBY_NOTICE(ImageIdCounter.count++),
//계정 설정화면
ACCOUNT_BG(ImageIdCounter.count++),
ACCOUNT_INPUT_FORM(ImageIdCounter.count++),
ACCOUNT_INPUT_FORM2(ImageIdCounter.count++),
ACCOUNT_GDOL(ImageIdCounter.count++),
ACCOUNT_DIA(ImageIdCounter.count++),
ACCOUNT_SIGN_UP_0(ImageIdCounter.count++),
ACCOUNT_SIGN_UP_1(ImageIdCounter.count++),
ACCOUNT_SIGN_UP2_0(ImageIdCounter.count++),
ACCOUNT_SIGN_UP2_1(ImageIdCounter.count++),
ACCOUNT_FACEBOOK_LOGOUT_0(ImageIdCounter.count++),
ACCOUNT_FACEBOOK_LOGOUT_1(ImageIdCounter.count++),
ACCOUNT_GOOGLE_LOGOUT_0(ImageIdCounter.count++),
ACCOUNT_GOOGLE_LOGOUT_1(ImageIdCounter.count++),
ACCOUNT_BACK_0(ImageIdCounter.count++),
ACCOUNT_BACK_1(ImageIdCounter.count++),
//더보기 화면
MORE_BG(ImageIdCounter.count++),
MORE_BOARD_0(ImageIdCounter.count++),
MORE_BOARD_1(ImageIdCounter.count++),
MORE_FREE_0(ImageIdCounter.count++),
MORE_FREE_1(ImageIdCounter.count++),
MORE_SPONSOR_0(ImageIdCounter.count++),
MORE_SPONSOR_1(ImageIdCounter.count++),
MORE_COUPON_0(ImageIdCounter.count++),
MORE_COUPON_1(ImageIdCounter.count++),
//상점 화면
IMG_SHOP_BG(ImageIdCounter.count++),
IMG_BTN_SHOP_BACK_NORMAL(ImageIdCounter.count++),
IMG_BTN_SHOP_BACK_FOCUS(ImageIdCounter.count++),
IMG_SHOP_TAB_MENU_DIAMOND_ACTIVE(ImageIdCounter.count++),
IMG_SHOP_TAB_MENU_DIAMOND_DISABLE(ImageIdCounter.count++),
IMG_SHOP_TAB_MENU_GOLD_ACTIVE(ImageIdCounter.count++),
IMG_SHOP_TAB_MENU_GOLD_DISABLE(ImageIdCounter.count++),
IMG_SHOP_TAB_MENU_ITEM_ACTIVE(ImageIdCounter.count++),
IMG_SHOP_TAB_MENU_ITEM_DISABLE(ImageIdCounter.count++),
IMG_SHOP_ITEM_DIAMOND1(ImageIdCounter.count++),
IMG_SHOP_ITEM_DIAMOND2(ImageIdCounter.count++),
IMG_SHOP_ITEM_GOLD1(ImageIdCounter.count++),
IMG_SHOP_ITEM_GOLD2(ImageIdCounter.count++),
IMG_SHOP_ITEM_GOLD3(ImageIdCounter.count++),
IMG_SHOP_ITEM_GOLD4(ImageIdCounter.count++),
IMG_SHOP_ITEM_GOLD5(ImageIdCounter.count++),
IMG_SHOP_ITEM_GOLD6(ImageIdCounter.count++),
/**
 * NORMAL and DOWN entries alternate, so each DOWN ID is its NORMAL ID plus one. For example,
 * IMG_SHOP_DIA1_NORMAL is 74 and IMG_SHOP_DIA1_DOWN is 75.
 */
IMG_SHOP_DIA1_NORMAL(ImageIdCounter.count++),
IMG_SHOP_DIA1_DOWN(ImageIdCounter.count++),
IMG_SHOP_DIA2_NORMAL(ImageIdCounter.count++),
IMG_SHOP_DIA2_DOWN(ImageIdCounter.count++),
IMG_SHOP_MONEY1_NORMAL(ImageIdCounter.count++),
IMG_SHOP_MONEY1_DOWN(ImageIdCounter.count++),
IMG_SHOP_MONEY2_NORMAL(ImageIdCounter.count++),
IMG_SHOP_MONEY2_DOWN(ImageIdCounter.count++),
IMG_SHOP_MONEY3_NORMAL(ImageIdCounter.count++),
IMG_SHOP_MONEY3_DOWN(ImageIdCounter.count++),
IMG_SHOP_MONEY4_NORMAL(ImageIdCounter.count++),
IMG_SHOP_MONEY4_DOWN(ImageIdCounter.count++),
IMG_SHOP_MONEY5_NORMAL(ImageIdCounter.count++),
IMG_SHOP_MONEY5_DOWN(ImageIdCounter.count++),
IMG_SHOP_MONEY6_NORMAL(ImageIdCounter.count++),
IMG_SHOP_MONEY6_DOWN(ImageIdCounter.count++),
//채널 선택 화면
CHANNEL_BG(ImageIdCounter.count++),
CHANNEL_BTN_LOBBY_0(ImageIdCounter.count++),
CHANNEL_BTN_LOBBY_1(ImageIdCounter.count++),
CHANNEL_BTN_SHOP_0(ImageIdCounter.count++),
CHANNEL_BTN_SHOP_1(ImageIdCounter.count++),
CHANNEL_BTN_MAKE_0(ImageIdCounter.count++),
CHANNEL_BTN_MAKE_1(ImageIdCounter.count++),
CHANNEL_BTN_FREE_0(ImageIdCounter.count++),
CHANNEL_BTN_FREE_1(ImageIdCounter.count++),
CHANNEL_BTN_LOW_0(ImageIdCounter.count++),
CHANNEL_BTN_LOW_1(ImageIdCounter.count++),
CHANNEL_BTN_HIGH_0(ImageIdCounter.count++),
CHANNEL_BTN_HIGH_1(ImageIdCounter.count++),
CHANNEL_BTN_TOP_0(ImageIdCounter.count++),
CHANNEL_BTN_TOP_1(ImageIdCounter.count++),
CHANNEL_BTN_SETTING_0(ImageIdCounter.count++),
CHANNEL_BTN_SETTING_1(ImageIdCounter.count++),
CHANNEL_BTN_REFRESH_0(ImageIdCounter.count++),
CHANNEL_BTN_REFRESH_1(ImageIdCounter.count++),
CHANNEL_PLACE_SELECT_0(ImageIdCounter.count++),
CHANNEL_PLACE_SELECT_1(ImageIdCounter.count++),
CHANNEL_FULL_SELECT_0(ImageIdCounter.count++),
CHANNEL_FULL_SELECT_1(ImageIdCounter.count++),
/**
 * The thirty CHANNEL_SELECTION entries are contiguous from 113 to 142, so selection n has ID 113 +
 * n; for example, CHANNEL_SELECTION07 is 120. Adding or removing any constant above this point
 * shifts that base.
 */
CHANNEL_SELECTION00(ImageIdCounter.count++),
CHANNEL_SELECTION01(ImageIdCounter.count++),
CHANNEL_SELECTION02(ImageIdCounter.count++),
CHANNEL_SELECTION03(ImageIdCounter.count++),
CHANNEL_SELECTION04(ImageIdCounter.count++),
CHANNEL_SELECTION05(ImageIdCounter.count++),
CHANNEL_SELECTION06(ImageIdCounter.count++),
CHANNEL_SELECTION07(ImageIdCounter.count++),
CHANNEL_SELECTION08(ImageIdCounter.count++),
CHANNEL_SELECTION09(ImageIdCounter.count++),
CHANNEL_SELECTION10(ImageIdCounter.count++),
CHANNEL_SELECTION11(ImageIdCounter.count++),
CHANNEL_SELECTION12(ImageIdCounter.count++),
CHANNEL_SELECTION13(ImageIdCounter.count++),
CHANNEL_SELECTION14(ImageIdCounter.count++),
CHANNEL_SELECTION15(ImageIdCounter.count++),
CHANNEL_SELECTION16(ImageIdCounter.count++),
CHANNEL_SELECTION17(ImageIdCounter.count++),
CHANNEL_SELECTION18(ImageIdCounter.count++),
CHANNEL_SELECTION19(ImageIdCounter.count++),
CHANNEL_SELECTION20(ImageIdCounter.count++),
CHANNEL_SELECTION21(ImageIdCounter.count++),
CHANNEL_SELECTION22(ImageIdCounter.count++),
CHANNEL_SELECTION23(ImageIdCounter.count++),
CHANNEL_SELECTION24(ImageIdCounter.count++),
CHANNEL_SELECTION25(ImageIdCounter.count++),
CHANNEL_SELECTION26(ImageIdCounter.count++),
CHANNEL_SELECTION27(ImageIdCounter.count++),
CHANNEL_SELECTION28(ImageIdCounter.count++),
CHANNEL_SELECTION29(ImageIdCounter.count++),
CHANNEL_SCROLL_BAR(ImageIdCounter.count++),
CHANNEL_LOCK(ImageIdCounter.count++),
CHANNEL_GOLD(ImageIdCounter.count++),
CHANNEL_DIA(ImageIdCounter.count++),
//게임 화면
GAME_BG(ImageIdCounter.count++),
GAME_SHOE_BASE(ImageIdCounter.count++),
GAME_SHOE_COVER(ImageIdCounter.count++),
GAME_CHANGE_TIME_0(ImageIdCounter.count++),
GAME_CHANGE_TIME_1(ImageIdCounter.count++),
GAME_CHANGE_TIME_2(ImageIdCounter.count++),
GAME_CHANGE_TIME_3(ImageIdCounter.count++),
GAME_START_TIME(ImageIdCounter.count++),
//Game Game UI
GAME_BACK_BTN(ImageIdCounter.count++),
GAME_BACK_DOWN_BTN(ImageIdCounter.count++),
GAME_LOCK_BTN(ImageIdCounter.count++),
GAME_LOCK_DOWN_BTN(ImageIdCounter.count++),
GAME_UNLOCK_BTN(ImageIdCounter.count++),
GAME_UNLOCK_DOWN_BTN(ImageIdCounter.count++),

/**
 * The action button pairs run from 161 for GAME_HALF_0 to 178 for GAME_LOG_1.
 */
GAME_HALF_0(ImageIdCounter.count++),
GAME_HALF_1(ImageIdCounter.count++),
GAME_BBING_0(ImageIdCounter.count++),
GAME_BBING_1(ImageIdCounter.count++),
GAME_CALL_0(ImageIdCounter.count++),
GAME_CALL_1(ImageIdCounter.count++),
GAME_CHECK_0(ImageIdCounter.count++),
GAME_CHECK_1(ImageIdCounter.count++),
GAME_DIE_0(ImageIdCounter.count++),
GAME_DIE_1(ImageIdCounter.count++),
GAME_CUT_0(ImageIdCounter.count++),
GAME_CUT_1(ImageIdCounter.count++),
GAME_STAY_0(ImageIdCounter.count++),
GAME_STAY_1(ImageIdCounter.count++),
GAME_RESULT_0(ImageIdCounter.count++),
GAME_RESULT_1(ImageIdCounter.count++),
GAME_LOG_0(ImageIdCounter.count++),
GAME_LOG_1(ImageIdCounter.count++),

/**
 * GAME_CARD_A to D take 179 to 182, and the chip entries take 183 to 189 in the listed order.
 * GAME_USER_TURN_0 to _4 occupy 190 to 194, so turn n has ID 190 + n, and GAME_TIME_BAR is 195.
 */
GAME_CARD_A(ImageIdCounter.count++),
GAME_CARD_B(ImageIdCounter.count++),
GAME_CARD_C(ImageIdCounter.count++),
GAME_CARD_D(ImageIdCounter.count++),
GAME_CHIP_50(ImageIdCounter.count++),
GAME_CHIP_100(ImageIdCounter.count++),
GAME_CHIP_500(ImageIdCounter.count++),
GAME_CHIP_1000(ImageIdCounter.count++),
GAME_CHIP_5000(ImageIdCounter.count++),
GAME_CHIP_10000(ImageIdCounter.count++),
GAME_CHIP_50000(ImageIdCounter.count++),
GAME_USER_TURN_0(ImageIdCounter.count++),
GAME_USER_TURN_1(ImageIdCounter.count++),
GAME_USER_TURN_2(ImageIdCounter.count++),
GAME_USER_TURN_3(ImageIdCounter.count++),
GAME_USER_TURN_4(ImageIdCounter.count++),
GAME_TIME_BAR(ImageIdCounter.count++),

/**
 * This status group runs from 196 for GAME_WATCHING to 208 for GAME_BANKRUPTCY; GAME_1CUT through
 * GAME_4CUT are 202 to 205.
 */
GAME_WATCHING(ImageIdCounter.count++),
GAME_DIE(ImageIdCounter.count++),
GAME_WIN(ImageIdCounter.count++),
GAME_ALL_IN(ImageIdCounter.count++),
GAME_SPLITE(ImageIdCounter.count++),
GAME_STAY(ImageIdCounter.count++),
GAME_1CUT(ImageIdCounter.count++),
GAME_2CUT(ImageIdCounter.count++),
GAME_3CUT(ImageIdCounter.count++),
GAME_4CUT(ImageIdCounter.count++),
GAME_FIRST_TURN(ImageIdCounter.count++),
GAME_RESERVE_QUIT(ImageIdCounter.count++),
GAME_BANKRUPTCY(ImageIdCounter.count++),

/**
 * The bet entries take 209 to 214, and the three button effect sizes follow at 215 to 217.
 */
GAME_BET_DIE(ImageIdCounter.count++),
GAME_BET_BBING(ImageIdCounter.count++),
GAME_BET_CHECK(ImageIdCounter.count++),
GAME_BET_CALL(ImageIdCounter.count++),
GAME_BET_HALF(ImageIdCounter.count++),
GAME_BET_EFFECT(ImageIdCounter.count++),

GAME_BTN_EFFECT_BIG(ImageIdCounter.count++),
GAME_BTN_EFFECT_MEDIUM(ImageIdCounter.count++),
GAME_BTN_EFFECT_SMALL(ImageIdCounter.count++),

/**
 * The scroll bar parts are 218, 219 and 220, top to bottom.
 */
GAME_SCROLL_BAR_TOP(ImageIdCounter.count++),
GAME_SCROLL_BAR_MIDDLE(ImageIdCounter.count++),
GAME_SCROLL_BAR_BOTTOM(ImageIdCounter.count++),

/**
 * This group spans 221 for GAME_NOTICE to 230 for GAME_SPEECH_PASS, with the speech entries at 224
 * to 230.
 */
GAME_NOTICE(ImageIdCounter.count++),
GAME_SHADOW_YELLOW_NUMBER(ImageIdCounter.count++),
GAME_SHADOW_YELLOW_COMMA(ImageIdCounter.count++),
GAME_SPEECH_BBING(ImageIdCounter.count++),
GAME_SPEECH_CALL(ImageIdCounter.count++),
GAME_SPEECH_CHECK(ImageIdCounter.count++),
GAME_SPEECH_CUT(ImageIdCounter.count++),
GAME_SPEECH_DIE(ImageIdCounter.count++),
GAME_SPEECH_HALF(ImageIdCounter.count++),
GAME_SPEECH_PASS(ImageIdCounter.count++),

/**
 * CARD_BACK is 231. The 52 card IDs follow rank by rank, each rank listing the suffixes S, D, H, C
 * in that order, so CARD_x_r = 232 + (r - 1) * 4 + the position of x in that order. For example,
 * CARD_H_2 = 232 + 4 + 2 = 238, and CARD_C_13 = 283.
 */
CARD_BACK(ImageIdCounter.count++),
CARD_S_1(ImageIdCounter.count++),
CARD_D_1(ImageIdCounter.count++),
CARD_H_1(ImageIdCounter.count++),
CARD_C_1(ImageIdCounter.count++),
CARD_S_2(ImageIdCounter.count++),
CARD_D_2(ImageIdCounter.count++),
CARD_H_2(ImageIdCounter.count++),
CARD_C_2(ImageIdCounter.count++),
CARD_S_3(ImageIdCounter.count++),
CARD_D_3(ImageIdCounter.count++),
CARD_H_3(ImageIdCounter.count++),
CARD_C_3(ImageIdCounter.count++),
CARD_S_4(ImageIdCounter.count++),
CARD_D_4(ImageIdCounter.count++),
CARD_H_4(ImageIdCounter.count++),
CARD_C_4(ImageIdCounter.count++),
CARD_S_5(ImageIdCounter.count++),
CARD_D_5(ImageIdCounter.count++),
CARD_H_5(ImageIdCounter.count++),
CARD_C_5(ImageIdCounter.count++),
CARD_S_6(ImageIdCounter.count++),
CARD_D_6(ImageIdCounter.count++),
CARD_H_6(ImageIdCounter.count++),
CARD_C_6(ImageIdCounter.count++),
CARD_S_7(ImageIdCounter.count++),
CARD_D_7(ImageIdCounter.count++),
CARD_H_7(ImageIdCounter.count++),
CARD_C_7(ImageIdCounter.count++),
CARD_S_8(ImageIdCounter.count++),
CARD_D_8(ImageIdCounter.count++),
CARD_H_8(ImageIdCounter.count++),
CARD_C_8(ImageIdCounter.count++),
CARD_S_9(ImageIdCounter.count++),
CARD_D_9(ImageIdCounter.count++),
CARD_H_9(ImageIdCounter.count++),
CARD_C_9(ImageIdCounter.count++),
CARD_S_10(ImageIdCounter.count++),
CARD_D_10(ImageIdCounter.count++),
CARD_H_10(ImageIdCounter.count++),
CARD_C_10(ImageIdCounter.count++),
CARD_S_11(ImageIdCounter.count++),
CARD_D_11(ImageIdCounter.count++),
CARD_H_11(ImageIdCounter.count++),
CARD_C_11(ImageIdCounter.count++),
CARD_S_12(ImageIdCounter.count++),
CARD_D_12(ImageIdCounter.count++),
CARD_H_12(ImageIdCounter.count++),
CARD_C_12(ImageIdCounter.count++),
CARD_S_13(ImageIdCounter.count++),
CARD_D_13(ImageIdCounter.count++),
CARD_H_13(ImageIdCounter.count++),
CARD_C_13(ImageIdCounter.count++),
/**
 * MAX gets 284, the number of constants declared before it, so values 0 to 283 name the other
 * entries. Once it is built, the counter is left at 285.
 */
MAX(ImageIdCounter.count++);

	/**
	 * Set once per constant during enum initialization. It equals ordinal() only when
	 * ImageIdCounter.count is 0 as this enum starts initializing.
	 */
	private final int value;
	private ImageId(int value) { //이넘 타입의 접근 제어자 지정자는 private이여야 한다.
		this.value = value;
	}

	/**
	 * Returns the ID fixed at initialization. Later changes to ImageIdCounter.count do not alter
	 * it.
	 */
	public final int getValue() {
		return this.value;
	}
}
