/*
 * Holds the game's image, sound and music asset tables. Fixed rows of delimited text are parsed
 * into ImageEntry and SoundEntry objects, which are kept in three static lists that every instance
 * shares. Constructing a ResourceTable creates any list that is still null. loadResources then
 * fills the image list, or the sound and music lists together, from this instance's row arrays,
 * but only while the target list is empty. The static count and index accessors read those lists
 * afterwards, so a ResourceTable must be constructed before they are called. They report zero or
 * null until the matching load has run.
 */
package com.ralrevex.bbbadugix.resource;

import com.ralrevex.bbbadugix.GD;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every instance reads and writes the same three static lists, so entries parsed through one
 * instance are what the static accessors return for the whole program. The instance itself
 * supplies only its row arrays and is passed to the constructor of each entry it creates.
 */
public final class ResourceTable
{
	/**
	 * These are raw lists, and elements are cast to ImageEntry or SoundEntry when read, so
	 * adding any other type makes the accessors throw ClassCastException. Copy-on-write iteration
	 * runs over a snapshot, so readers never get ConcurrentModificationException while entries are
	 * being appended.
	 */
	public static CopyOnWriteArrayList	imageEntries;
	/**
	 * Filled from soundRows by loadResources, one SoundEntry per row in array order; soundAt casts
	 * every element back to SoundEntry.
	 */
	public static CopyOnWriteArrayList	soundEntries;
	/**
	 * Also holds SoundEntry objects, built from musicRows with the same column rules as sounds,
	 * which is why musicAt returns SoundEntry. It is filled by the sound load rather than by a
	 * resource type of its own.
	 */
	public static CopyOnWriteArrayList	musicEntries;
	
	
	/**
	 * One string per image entry, with fields in the order id, x, y, width, height, fps, start
	 * frame, frame max, file name, folder. Any run of tabs, commas or spaces separates fields, so
	 * the padding before the commas in the shop rows is harmless, but no field may contain a
	 * space. For example, the COMMON_DOT row yields width 28, height 8, wantFps 5.0, startFrame 0
	 * and frameMax 4. Rows need not have unique ids; each row becomes its own entry at its own
	 * index.
	 */
	String[] imageRows =
	{
//			id                               	x		y		w		h		fps	sFr fMax		fname								dir	
	"LOADING_BG,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBg.png,\t\t\t\t\tImage/Loading",
	"LOADING_BAR,\t\t\t\t-1,\t\t-178.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tLoadingCover.png,\t\tImage/Loading",
	
	"COMMON_WAITING,\t\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tWaiting.png,\t\t\tImage/Common/Spr",
	"COMMON_DOT,\t\t\t\t0.0,\t0.0,\t28,\t\t8,\t\t5.0,\t0,\t4,\tDot_0.png,\t\t\t\tImage/Common/Spr/Dot",
	"COMMON_PING,\t\t\t\t-100.0,\t220.0,\t0,\t\t0,\t\t30.0,\t1,\t4,\tAntenna_01.png,\t\t\tImage/Common/Spr/Net",
	"IMG_MESSAGEBOX_BG,\t\t\t0,       0,       0,       0,    30.0,   0,   1,\tpop_bg.png,\t\t\tImage/Common",
	"IMG_MESSAGEBOX_BTN_NORMAL,\t230,     122,     0,       0,    30.0,   0,   1,\tpop_btn_0.png,\t\tImage/Common",
	"IMG_MESSAGEBOX_BTN_DOWN,\t0,       0,       0,       0,    30.0,   0,   1,\tpop_btn_1.png,\t\tImage/Common",
	"IMG_GOLD,\t\t\t\t\t0,       0,       0,       0,    30.0,   0,   1,\tgold_0.png,\t\t\tImage/Common",
	"IMG_DIAMOND,\t\t\t\t0,       0,       0,       0,    30.0,   0,   1,\tdia_0.png,\t\t\tImage/Common",
	"IMG_CHANNEL_NUMBER,\t\t0,\t\t 0,       0,       0,    30.0,   0,  10,\tNum_00.png,\t\t\tImage/Common/Num",
	"IMG_CHANNEL_NUMBER_COMMA,\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tNum_comma.png,\t\tImage/Common/Num",
	
	"LOBBY_CHAT_BG,\t\t\t\t0.0,\t0.0,\t800,\t480,\t30.0,\t0,\t1,\tBg.png,\t\t\t\t\tImage/Lobby",
	"LOBBY_LOGO,\t\t\t\t-300,\t190,\t181,\t93,\t\t30.0,\t0,\t1,\tLogo_0.png,\t\t\t\tImage/Lobby",
	"LOBBY_AD1,\t\t\t\t\t227.0,\t190.5,\t0,\t\t0,\t\t30.0,   0,\t1,\tgame0.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_AD2,\t\t\t\t\t115.0,\t190.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tgame0.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_AD3,\t\t\t\t\t3.0,\t190.5,\t0,\t\t0,\t\t30.0,   0,\t1,\tgame0.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_AD4,\t\t\t\t\t-109.0,\t190.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tgame0.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_BADUGI_0,\t\t\t275.0,\t-28,\t0,\t\t0,\t\t30.0,\t0,\t1,\tStart_0.png,\t\t\tImage/Lobby/Btn",
	"LOBBY_BADUGI_1,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tStart_1.png,\t\t\tImage/Lobby/Btn",
	"LOBBY_RANK_0,\t\t\t\t275.0,\t-112,\t0,\t\t0,\t\t30.0,\t0,\t1,\tRank_0.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_RANK_1,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tRank_1.png,\t\t\t\tImage/Lobby/Btn",
	
	"LOBBY_MORE_0,\t\t\t\t199.0,\t-112,\t0,\t\t0,\t\t30.0,\t0,\t1,\tMore_0.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_MORE_1,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tMore_1.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_ACCONT_0,\t\t\t351.0,\t-112,\t0,\t\t0,\t\t30.0,\t0,\t1,\tAccount_0.png,\t\t\tImage/Lobby/Btn",
	"LOBBY_ACCONT_1,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tAccount_1.png,\t\t\tImage/Lobby/Btn",
	"LOBBY_MIOSSION_0,\t\t\t330.0,\t-200,\t0,\t\t0,\t\t30.0,\t0,\t1,\tMission_0.png,\t\t\tImage/Lobby/Btn",
	"LOBBY_MIOSSION_1,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tMission_1.png,\t\t\tImage/Lobby/Btn",
	"LOBBY_SEND_0,\t\t\t\t95.0,\t-124,\t0,\t\t0,\t\t30.0,\t0,\t1,\tOk_0.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_SEND_1,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tOk_1.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_EXIT_0,\t\t\t\t337.5,\t190.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tExit_0.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_EXIT_1,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tExit_1.png,\t\t\t\tImage/Lobby/Btn",
	"LOBBY_NOTICE,\t\t\t\t0.0,\t-230.0,\t800,\t20,\t\t30.0,\t0,\t1,\tNotice.png,\t\t\t\tImage/Lobby/Spr",
	
	"ACCOUNT_BG,\t\t\t\t0.0,\t0.0,\t800,\t480,\t30.0,\t0,\t1,\tLoginBg.png,\t\t\tImage/Account",
	"ACCOUNT_INPUT_FORM,\t\t-35,\t51,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tInputForm.png,\t\t\tImage/Account/Spr",
	"ACCOUNT_INPUT_FORM2,\t\t-35,\t-49,\t0,\t\t0,\t\t30.0,\t0,\t1,\tInputForm.png,\t\t\tImage/Account/Spr",
	"ACCOUNT_GOLD,\t\t\t\t86.0,\t197.0,\t28,\t\t29,\t\t30.0,\t0,\t1,\tGold_1.png,\t\t\t\tImage/Account/Spr",
	"ACCOUNT_DIA,\t\t\t\t259.0,\t195.0,\t28,\t\t26,\t\t30.0,\t0,\t1,\tDia_1.png,\t\t\t\tImage/Account/Spr",
	
	"ACCOUNT_SIGN_UP_0,\t\t\t160,\t50.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tOk_0.png,\t\t\t\tImage/Account/Btn",
	"ACCOUNT_SIGN_UP_1,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tOk_1.png,\t\t\t\tImage/Account/Btn",
	
	"ACCOUNT_SIGN_UP2_0,\t\t160,\t-10.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tOk_0.png,\t\t\t\tImage/Account/Btn",
	"ACCOUNT_SIGN_UP2_1,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tOk_1.png,\t\t\t\tImage/Account/Btn",
	
	"ACCOUNT_FACEBOOK_LOGOUT_0,\t-110,\t-120.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tFacebook_out0.png,\t\tImage/Account/Btn",
	"ACCOUNT_FACEBOOK_LOGOUT_1,\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tFacebook_out1.png,\t\tImage/Account/Btn",
	"ACCOUNT_GOOGLE_LOGOUT_0,\t120,\t-120.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tGoogle_out0.png,\t\tImage/Account/Btn",
	"ACCOUNT_GOOGLE_LOGOUT_1,\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tGoogle_out1.png,\t\tImage/Account/Btn",
	
	
	"ACCOUNT_BACK_0,\t\t\t360.0,\t198.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tBack_0.png,\t\t\t\tImage/Account/Btn",
	"ACCOUNT_BACK_1,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBack_1.png,\t\t\t\tImage/Account/Btn",
	
	"MORE_BG,\t\t\t\t\t0.0,\t-0.0,\t800,\t480,\t30.0,\t0,\t1,\tBg.png,\t\t\t\t\tImage/More",
	"MORE_BOARD_0,\t\t\t\t-258.0,\t12.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tBoard_0.png,\t\t\tImage/More/Btn",
	"MORE_BOARD_0,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBoard_1.png,\t\t\tImage/More/Btn",
	
	"MORE_FREE_0,\t\t\t\t-89.0,\t12.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tFree_0.png,\t\t\t\tImage/More/Btn",
	"MORE_FREE_0,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tFree_1.png,\t\t\t\tImage/More/Btn",
	
	"MORE_SPONSOR_0,\t\t\t80.0,\t12.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSponsor_0.png,\t\t\tImage/More/Btn",
	"MORE_SPONSOR_0,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSponsor_1.png,\t\t\tImage/More/Btn",
	
	"MORE_COUPON_0,\t\t\t\t249.0,\t12.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tCoupon_0.png,\t\t\tImage/More/Btn",
	"MORE_COUPON_0,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tCoupon_1.png,\t\t\tImage/More/Btn",
	
	
	
	
	"IMG_SHOP_BG                            ,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tshop_bg.png,\t\tImage/Shop",
	
	"IMG_BTN_SHOP_BACK_NORMAL               ,   360.5,   197.0,       0,       0,    30.0,   0,   1,\tClose_0.png,\t\tImage/Shop",
	"IMG_BTN_SHOP_BACK_FOCUS\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tClose_1.png,\t\tImage/Shop",
	
	"IMG_SHOP_TAB_MENU_DIAMOND_ACTIVE\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDia_1.png,\t\t\tImage/Shop",
	"IMG_SHOP_TAB_MENU_DIAMOND_DISABLE\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDia_0.png,\t\t\tImage/Shop",
	"IMG_SHOP_TAB_MENU_GOLD_ACTIVE\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tGold_1.png,\t\t\tImage/Shop",
	"IMG_SHOP_TAB_MENU_GOLD_DISABLE\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tGold_0.png,\t\t\tImage/Shop",
	"IMG_SHOP_TAB_MENU_ITEM_ACTIVE\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tItem_1.png,\t\t\tImage/Shop",
	"IMG_SHOP_TAB_MENU_ITEM_DISABLE\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tItem_0.png,\t\t\tImage/Shop",
	
	
	"IMG_SHOP_ITEM_DIAMOND1\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDia_6.png,\t\t\tImage/Shop/tab1",
	"IMG_SHOP_ITEM_DIAMOND2\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDia_7.png,\t\t\tImage/Shop/tab1",
	
	"IMG_SHOP_ITEM_GOLD1\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tGold_1.png,\t\t\tImage/Shop/tab2",
	"IMG_SHOP_ITEM_GOLD2\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tGold_2.png,\t\t\tImage/Shop/tab2",
	"IMG_SHOP_ITEM_GOLD3\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tGold_3.png,\t\t\tImage/Shop/tab2",
	"IMG_SHOP_ITEM_GOLD4\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tGold_4.png,\t\t\tImage/Shop/tab2",
	"IMG_SHOP_ITEM_GOLD5\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tGold_5.png,\t\t\tImage/Shop/tab2",
	"IMG_SHOP_ITEM_GOLD6\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tGold_6.png,\t\t\tImage/Shop/tab2",
	
	"IMG_SHOP_DIA1_NORMAL\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\twonstore3_0.png,\tImage/Shop/tab1",
	"IMG_SHOP_DIA1_DOWN\t\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\twonstore3_1.png,\tImage/Shop/tab1",
	
	"IMG_SHOP_DIA2_NORMAL\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\twonstore4_0.png,\tImage/Shop/tab1",
	"IMG_SHOP_DIA2_DOWN\t\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\twonstore4_1.png,\tImage/Shop/tab1",
	
	"IMG_SHOP_MONEY1_NORMAL\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore1_0.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY1_DOWN\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore1_1.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY2_NORMAL\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore2_0.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY2_DOWN\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore2_1.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY3_NORMAL\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore3_0.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY3_DOWN\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore3_1.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY4_NORMAL\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore4_0.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY4_DOWN\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore4_1.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY5_NORMAL\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore5_0.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY5_DOWN\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore5_1.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY6_NORMAL\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore6_0.png,\tImage/Shop/tab2",
	"IMG_SHOP_MONEY6_DOWN\t\t\t\t\t,\t\t0,\t\t 0,       0,       0,    30.0,   0,   1,\tDiastore6_1.png,\tImage/Shop/tab2",
	
	
	
	//채널 백그라운드 
	"CHANNEL_BG,\t\t\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tBG.png,\t\t\t\t\tImage/Channel",
	
	//로비,상점,방만들기,설정,새로고침 버튼
	"CHANNEL_BTN_LOBBY_0,\t\t-310.0,\t190.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tLobby_0.png,\t\t\tImage/Channel/Btn",
	"CHANNEL_BTN_LOBBY_1,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tLobby_1.png,\t\t\tImage/Channel/Btn",
	
	"CHANNEL_BTN_SHOP_0,\t\t-150.0,\t190.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tShop_0.png,\t\t\t\tImage/Channel/Btn",
	"CHANNEL_BTN_SHOP_1,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tShop_1.png,\t\t\t\tImage/Channel/Btn",
	
	"CHANNEL_BTN_MAKE_0,\t\t10.0,\t190.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tMake_0.png,\t\t\t\tImage/Channel/Btn",
	"CHANNEL_BTN_MAKE_1,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tMake_1.png,\t\t\t\tImage/Channel/Btn",
	
	"CHANNEL_BTN_FREE_0,\t\t-308.0,\t122.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tFree_0.png,\t\t\t\tImage/Channel/Btn",
	"CHANNEL_BTN_FREE_1,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tFree_1.png,\t\t\t\tImage/Channel/Btn",
	
	"CHANNEL_BTN_LOW_0,\t\t\t-144.0,\t122.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tLow_0.png,\t\t\t\tImage/Channel/Btn",
	"CHANNEL_BTN_LOW_1,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tLow_1.png,\t\t\t\tImage/Channel/Btn",
	
	"CHANNEL_BTN_HIGH_0,\t\t19.0,\t122.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tHigh_0.png,\t\t\t\tImage/Channel/Btn",
	"CHANNEL_BTN_HIGH_1,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHigh_1.png,\t\t\t\tImage/Channel/Btn",
	
	"CHANNEL_BTN_TOP_0,\t\t\t183.5,\t122.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tTop_0.png,\t\t\t\tImage/Channel/Btn",
	"CHANNEL_BTN_TOP_1,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tTop_1.png,\t\t\t\tImage/Channel/Btn",
	
	"CHANNEL_BTN_SETTING_0,\t\t320.0,\t132.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSetting_0.png,\t\t\tImage/Channel/Btn",
	"CHANNEL_BTN_SETTING_1,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSetting_1.png,\t\t\tImage/Channel/Btn",
	
	"CHANNEL_BTN_REFRESH_0,\t\t366.0,\t132.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tRefresh_0.png,\t\t\tImage/Channel/Btn",
	"CHANNEL_BTN_REFRESH_1,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tRefresh_1.png,\t\t\tImage/Channel/Btn",
	
	"CHANNEL_PLACE_SELECT_0,\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_PLACE_SELECT_1,\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_1.png,\t\tImage/Channel/Btn",
	"CHANNEL_FULL_SELECT_0,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection2_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_FULL_SELECT_1,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection2_1.png,\t\tImage/Channel/Btn",
	
	"CHANNEL_SELECTION00,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION01,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION02,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION03,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION04,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION05,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION06,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION07,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION08,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION09,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION10,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION11,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION12,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION13,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION14,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION15,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION16,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION17,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION18,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION19,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION20,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION21,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION22,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION23,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION24,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION25,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION26,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION27,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION28,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	"CHANNEL_SELECTION29,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSelection1_0.png,\t\tImage/Channel/Btn",
	
	//스크롤 바 
	"CHANNEL_SCROLL_BAR,\t\t355.0,\t0.0,\t6,\t\t50,\t\t30.0,\t0,\t1,\tScrollBar.png,\t\t\tImage/Channel/Spr",
	"CHANNEL_LOCK,\t\t\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tLock_1.png,\t\t\t\tImage/Channel/Spr",
	"CHANNEL_GOLD,\t\t\t\t141.0,\t189.0,\t28,\t29,\t\t30.0,\t0,\t1,\tGold_1.png,\t\t\tImage/Channel/Spr",
	"CHANNEL_DIA,\t\t\t\t315.0,\t188.0,\t28,\t26,\t\t30.0,\t0,\t1,\tDia_1.png,\t\t\tImage/Channel/Spr",
	
	
	
	//방 화면.
	//백그라운드 
	"GAME_BG,\t\t\t\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tBg.png,\t\t\t\t\tImage/Badugi",
	"GAME_DECK_BASE,\t\t\t32.5,\t254.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tCardOut.png,\t\t\tImage/Badugi/Spr",
	"GAME_DECK_COVER,\t\t\t2.5,\t255.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tCardCover.png,\t\t\tImage/Badugi/Spr",
	
	"GAME_CHANGE_TIME_0,\t\t0,\t-30.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tChangeTime0.png,\t\tImage/Badugi/Spr/ChangeTime",
	"GAME_CHANGE_TIME_1,\t\t0,\t-30.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tChangeTime1.png,\t\tImage/Badugi/Spr/ChangeTime",
	"GAME_CHANGE_TIME_2,\t\t0,\t-30.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tChangeTime2.png,\t\tImage/Badugi/Spr/ChangeTime",
	"GAME_CHANGE_TIME_3,\t\t0,\t-30.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tChangeTime3.png,\t\tImage/Badugi/Spr/ChangeTime",
	
	"GAME_START_TIME,\t\t\t0,\t  0.0,\t\t0,\t\t0,\t\t1.0,\t1,\t3,\tCount_1.png,\t\t\tImage/Badugi/Spr/Start",
	
	"GAME_BACK_BTN,\t\t\t\t-368.0,\t230.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tOut_0.png,\t\t\t\tImage/Badugi/Btn",
	"GAME_BACK_DOWN_BTN,\t\t-368.0,\t230.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tOut_1.png,\t\t\t\tImage/Badugi/Btn",
	
	"GAME_LOCK_BTN,\t\t\t\t366.0,\t230.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tLock2_0.png,\t\t\tImage/Badugi/Btn",
	"GAME_LOCK_DOWN_BTN,\t\t366.0,\t230.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tLock2_1.png,\t\t\tImage/Badugi/Btn",
	
	"GAME_UNLOCK_BTN,\t\t\t366.0,\t230.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tLock1_0.png,\t\t\tImage/Badugi/Btn",
	"GAME_UNLOCK_DOWN_BTN,\t\t366.0,\t230.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tLock1_1.png,\t\t\tImage/Badugi/Btn",
	
	"GAME_HALF_0,\t\t\t\t337.5,\t-160.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tHalf_0.png,\t\t\t\tImage/Badugi/Btn",
	"GAME_HALF_1,\t\t\t\t337.5,\t-160.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tHalf_1.png,\t\t\t\tImage/Badugi/Btn",
	
	"GAME_BBING_0,\t\t\t\t151.5,\t-189.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tBbing_0.png,\t\t\tImage/Badugi/Btn",
	"GAME_BBING_1,\t\t\t\t151.5,\t-189.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tBbing_1.png,\t\t\tImage/Badugi/Btn",
	
	"GAME_CALL_0,\t\t\t\t244.5,\t-189.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tCall_0.png,\t\t\t\tImage/Badugi/Btn",
	"GAME_CALL_1,\t\t\t\t244.5,\t-189.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tCall_1.png,\t\t\t\tImage/Badugi/Btn",
	
	"GAME_CHECK_0,\t\t\t\t244.5,\t-134.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tCheck_0.png,\t\t\tImage/Badugi/Btn",
	"GAME_CHECK_1,\t\t\t\t244.5,\t-134.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tCheck_1.png,\t\t\tImage/Badugi/Btn",
	
	"GAME_DIE_0,\t\t\t\t151.5,\t-133.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tDie_0.png,\t\t\t\tImage/Badugi/Btn",
	"GAME_DIE_1,\t\t\t\t151.5,\t-133.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tDie_1.png,\t\t\t\tImage/Badugi/Btn",
	
	"GAME_CUT_0,\t\t\t\t176.0,\t-161.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tCut_0.png,\t\t\t\tImage/Badugi/Btn",
	"GAME_CUT_1,\t\t\t\t176.0,\t-161.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tCut_1.png,\t\t\t\tImage/Badugi/Btn",
	
	"GAME_STAY_0,\t\t\t\t313.0,\t-161.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tStay_0.png,\t\t\t\tImage/Badugi/Btn",
	"GAME_STAY_1,\t\t\t\t313.0,\t-161.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tStay_1.png,\t\t\t\tImage/Badugi/Btn",
	
	
	"GAME_RESULT_0,\t\t\t\t-340.0,\t-96.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tGameResult_0.png,\t\tImage/Badugi/Btn",
	"GAME_RESULT_1,\t\t\t\t-340.0,\t-96.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tGameResult_1.png,\t\tImage/Badugi/Btn",
	
	"GAME_LOG_0,\t\t\t\t-233.0,\t-96.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tGameLog_0.png,\t\t\tImage/Badugi/Btn",
	"GAME_LOG_1,\t\t\t\t-233.0,\t-96.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tGameLog_1.png,\t\t\tImage/Badugi/Btn",
	
	"GAME_CUT_CARD_A_BTN,\t\t-110.0,\t-162.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tTran.png,\t\t\t\tImage/Badugi/Card",
	"GAME_CUT_CARD_B_BTN,\t\t-58.0,\t-162.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tTran.png,\t\t\t\tImage/Badugi/Card",
	"GAME_CUT_CARD_C_BTN,\t\t-6.0,\t-162.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tTran.png,\t\t\t\tImage/Badugi/Card",
	"GAME_CUT_CARD_D_BTN,\t\t46.0,\t-162.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tTran.png,\t\t\t\tImage/Badugi/Card",
	
	
	"GAME_CHIP_50,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\t50.png,\t\t\t\t\tImage/Badugi/Chip",
	"GAME_CHIP_100,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\t100.png,\t\t\t\tImage/Badugi/Chip",
	"GAME_CHIP_500,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\t500.png,\t\t\t\tImage/Badugi/Chip",
	"GAME_CHIP_1000,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\t1000.png,\t\t\t\tImage/Badugi/Chip",
	"GAME_CHIP_5000,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\t5000.png,\t\t\t\tImage/Badugi/Chip",
	"GAME_CHIP_10000,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\t10000.png,\t\t\t\tImage/Badugi/Chip",
	"GAME_CHIP_50000,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\t50000.png,\t\t\t\tImage/Badugi/Chip",
	
	"GAME_USER_TURN_0,\t\t\t-40.5,\t-160,\t0,\t\t0,\t\t2.5,\t0,\t2,\tUserTurnR_0.png,\t\t\tImage/Badugi/Spr/UserTurn",
	"GAME_USER_TURN_1,\t\t\t-257.5,\t-6,\t\t0,\t\t0,\t\t2.5,\t0,\t2,\tUserTurnL_0.png,\t\t\tImage/Badugi/Spr/UserTurn",
	"GAME_USER_TURN_2,\t\t\t-257.5,\t145,\t0,\t\t0,\t\t2.5,\t0,\t2,\tUserTurnL_0.png,\t\t\tImage/Badugi/Spr/UserTurn",
	"GAME_USER_TURN_3,\t\t\t257.5,\t145,\t0,\t\t0,\t\t2.5,\t0,\t2,\tUserTurnR_0.png,\t\t\tImage/Badugi/Spr/UserTurn",
	"GAME_USER_TURN_4,\t\t\t257.5,\t-6,\t\t0,\t\t0,\t\t2.5,\t0,\t2,\tUserTurnR_0.png,\t\t\tImage/Badugi/Spr/UserTurn",
	
	"GAME_TIME_BAR,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tTimeBar.png,\t\t\tImage/Badugi/Spr",
	"GAME_WATCHING,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t2.5,\t0,\t2,\tWatching_0.png,\t\t\tImage/Badugi/Spr/Watching",
	
	"GAME_DIE,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t1.0,\t0,\t1,\tDie_0.png,\t\t\t\tImage/Badugi/Spr/Die",
	"GAME_WIN,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t6.0,\t0,\t1,\tWin_0.png,\t\t\t\tImage/Badugi/Spr/Win",
	"GAME_ALL_IN,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t6.0,\t0,\t1,\tAllin_00.png,\t\t\tImage/Badugi/Spr/Allin",
	
	"GAME_SPLITE,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSplit.png,\t\t\t\tImage/Badugi/Spr",
	"GAME_STAY,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t6.0,\t0,\t1,\tStay_0.png,\t\t\t\tImage/Badugi/Spr/Stay",
	"GAME_1CUT,\t\t\t\t\t0,\t\t0,\t\t229,\t42,\t\t1.2,\t0,\t2,\t1Cut_0.png,\t\t\t\tImage/Badugi/Spr/1Cut",
	"GAME_2CUT,\t\t\t\t\t0,\t\t0,\t\t229,\t42,\t\t1.2,\t0,\t2,\t2Cut_0.png,\t\t\t\tImage/Badugi/Spr/2Cut",
	"GAME_3CUT,\t\t\t\t\t0,\t\t0,\t\t229,\t42,\t\t1.2,\t0,\t2,\t3Cut_0.png,\t\t\t\tImage/Badugi/Spr/3Cut",
	"GAME_4CUT,\t\t\t\t\t0,\t\t0,\t\t229,\t42,\t\t1.2,\t0,\t2,\t4Cut_0.png,\t\t\t\tImage/Badugi/Spr/4Cut",

	
	"GAME_FIRST_TURN,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tFirstTurn.png,\t\t\tImage/Badugi/Spr",
	"GAME_RESERVE_QUIT,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tReserveQuit.png,\t\tImage/Badugi/Spr",
	"GAME_BANKRUPTCY,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t6.0,\t0,\t1,\tBankruptcy_00.png,\t\tImage/Badugi/Spr/Bankruptcy",
	
	"GAME_BET_DIE,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBetDie.png,\t\t\t\tImage/Badugi/Spr/BetScore",
	"GAME_BET_BBING,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBetBbing.png,\t\t\tImage/Badugi/Spr/BetScore",
	"GAME_BET_CHECK,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBetCheck.png,\t\t\tImage/Badugi/Spr/BetScore",
	"GAME_BET_CALL,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBetCall.png,\t\t\tImage/Badugi/Spr/BetScore",
	"GAME_BET_HALF,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBetHalf.png,\t\t\tImage/Badugi/Spr/BetScore",
	"GAME_BET_EFFECT,\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBetEffect.png,\t\t\tImage/Badugi/Spr/BetScore",
	
	"GAME_BTN_EFFECT_BIG,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tBtnEffectBig.png,\t\tImage/Badugi/Spr",
	"GAME_BTN_EFFECT_MEDIUM,\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tBtnEffectMedium.png,\tImage/Badugi/Spr",
	"GAME_BTN_EFFECT_SMALL,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tBtnEffectSmall.png,\t\tImage/Badugi/Spr",
	
	"GAME_SCROLL_BAR_TOP,\t\t-0.0,\t-0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tScrollBar0.png,\t\t\tImage/Badugi/Spr",
	"GAME_SCROLL_BAR_MIDDLE,\t-0.0,\t-0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tScrollBar1.png,\t\t\tImage/Badugi/Spr",
	"GAME_SCROLL_BAR_BOTTOM,\t-0.0,\t-0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tScrollBar2.png,\t\t\tImage/Badugi/Spr",
	
	"GAME_NOTICE,\t\t\t\t42.0,\t230.0,\t718,\t20,\t\t30.0,\t0,\t1,\tNotice.png,\t\t\t\tImage/Badugi/Spr",
	
	"GAME_SHADOW_YELLOW_NUMBER,\t46.0,\t102.0,\t0,\t\t0,\t\t30.0,\t0,\t10,\t0.png,\t\t\t\t\tImage/Badugi/Font/SdYellow",
	"GAME_STROKE_YELLOW_COMMA,\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tComma.png,\t\t\t\tImage/Badugi/Font/SdYellow",
	
	"GAME_SPEECH_BBING,\t\t\t150.0,\t-24.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpeech_bbing.png,\t\t\tImage/Badugi/Speech",
	"GAME_SPEECH_CALL,\t\t\t150.0,\t-24.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpeech_call.png,\t\t\tImage/Badugi/Speech",
	"GAME_SPEECH_CHECK,\t\t\t150.0,\t-24.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpeech_check.png,\t\t\tImage/Badugi/Speech",
	"GAME_SPEECH_CUT,\t\t\t150.0,\t-24.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpeech_cut.png,\t\t\t\tImage/Badugi/Speech",
	"GAME_SPEECH_DIE,\t\t\t150.0,\t-24.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpeech_die.png,\t\t\t\tImage/Badugi/Speech",
	"GAME_SPEECH_HALF,\t\t\t150.0,\t-24.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpeech_half.png,\t\t\tImage/Badugi/Speech",
	"GAME_SPEECH_PASS,\t\t\t150.0,\t-24.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpeech_pass.png,\t\t\tImage/Badugi/Speech",
	
	//카드 
	"CARD_BACK,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tBack.png,\t\t\t\tImage/Badugi/Card",
	"CARD_S_1,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_1.png,\t\t\tImage/Badugi/Card",
	"CARD_D_1,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_1.png,\t\t\tImage/Badugi/Card",
	"CARD_H_1,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_1.png,\t\t\tImage/Badugi/Card",
	"CARD_C_1,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_1.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_2,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_2.png,\t\t\tImage/Badugi/Card",
	"CARD_D_2,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_2.png,\t\t\tImage/Badugi/Card",
	"CARD_H_2,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_2.png,\t\t\tImage/Badugi/Card",
	"CARD_C_2,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_2.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_3,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_3.png,\t\t\tImage/Badugi/Card",
	"CARD_D_3,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_3.png,\t\t\tImage/Badugi/Card",
	"CARD_H_3,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_3.png,\t\t\tImage/Badugi/Card",
	"CARD_C_3,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_3.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_4,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_4.png,\t\t\tImage/Badugi/Card",
	"CARD_D_4,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_4.png,\t\t\tImage/Badugi/Card",
	"CARD_H_4,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_4.png,\t\t\tImage/Badugi/Card",
	"CARD_C_4,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_4.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_5,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_5.png,\t\t\tImage/Badugi/Card",
	"CARD_D_5,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_5.png,\t\t\tImage/Badugi/Card",
	"CARD_H_5,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_5.png,\t\t\tImage/Badugi/Card",
	"CARD_C_5,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_5.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_6,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_6.png,\t\t\tImage/Badugi/Card",
	"CARD_D_6,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_6.png,\t\t\tImage/Badugi/Card",
	"CARD_H_6,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_6.png,\t\t\tImage/Badugi/Card",
	"CARD_C_6,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_6.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_7,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_7.png,\t\t\tImage/Badugi/Card",
	"CARD_D_7,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_7.png,\t\t\tImage/Badugi/Card",
	"CARD_H_7,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_7.png,\t\t\tImage/Badugi/Card",
	"CARD_C_7,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_7.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_8,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_8.png,\t\t\tImage/Badugi/Card",
	"CARD_D_8,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_8.png,\t\t\tImage/Badugi/Card",
	"CARD_H_8,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_8.png,\t\t\tImage/Badugi/Card",
	"CARD_C_8,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_8.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_9,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_9.png,\t\t\tImage/Badugi/Card",
	"CARD_D_9,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_9.png,\t\t\tImage/Badugi/Card",
	"CARD_H_9,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_9.png,\t\t\tImage/Badugi/Card",
	"CARD_C_9,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_9.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_10,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_10.png,\t\t\tImage/Badugi/Card",
	"CARD_D_10,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_10.png,\t\t\tImage/Badugi/Card",
	"CARD_H_10,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_10.png,\t\t\tImage/Badugi/Card",
	"CARD_C_10,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_10.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_11,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_J.png,\t\t\tImage/Badugi/Card",
	"CARD_D_11,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_J.png,\t\t\tImage/Badugi/Card",
	"CARD_H_11,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_J.png,\t\t\tImage/Badugi/Card",
	"CARD_C_11,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_J.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_12,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_Q.png,\t\t\tImage/Badugi/Card",
	"CARD_D_12,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_Q.png,\t\t\tImage/Badugi/Card",
	"CARD_H_12,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_Q.png,\t\t\tImage/Badugi/Card",
	"CARD_C_12,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_Q.png,\t\t\tImage/Badugi/Card",
	
	"CARD_S_13,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tSpade_K.png,\t\t\tImage/Badugi/Card",
	"CARD_D_13,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tDiamond_K.png,\t\t\tImage/Badugi/Card",
	"CARD_H_13,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tHeart_K.png,\t\t\tImage/Badugi/Card",
	"CARD_C_13,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tClover_K.png,\t\t\tImage/Badugi/Card",
	


	};
	  
	/**
	 * One string per sound entry, with fields in the order id, loop flag, count, volume, file
	 * name, folder. Only tabs and commas separate these fields, so spaces would stay inside
	 * tokens. A loop flag of "0" means no looping, and the volume text "1.0f" parses as 1.0.
	 */
	String[] soundRows =
	{			
//                                               loop    count	volume  fname					dir
	"BUTTON,\t\t\t0,\t1,\t1.0f,\tbutton.mp3,\t\t\t\tSound",
	"SND_POPUPMSG_BOX,\t0,\t1,\t1.0f,\tpopupmsg.wav,\t\t\tSound",
    // Chip
    "CHIP,\t\t\t\t0,\t1,\t1.0f,\tchip.mp3,\t\t\t\tSound/Chip",
    "CHIP_CLICK,\t\t0,\t1,\t1.0f,\tchipclick.mp3,\t\t\tSound/Chip",
    "CHIP_RAKE,\t\t\t0,\t1,\t1.0f,\tchipRake.mp3,\t\t\tSound/Chip",
    "MAX_CREDIT,\t\t0,\t1,\t1.0f,\tMaxCredit.mp3,\t\t\tSound/Chip",
    
    // Card
    "CARD,\t\t\t\t0,\t1,\t1.0f,\tcard.mp3,\t\t\t\tSound/Card",
    "CARD_CLEAR,\t\t0,\t1,\t1.0f,\tcardclear.mp3,\t\t\tSound/Card",
    "CARD_FLY,\t\t\t0,\t1,\t1.0f,\tcardfly.mp3,\t\t\tSound/Card",
    "CARD_FLIP,\t\t\t0,\t1,\t1.0f,\tcardflip.mp3,\t\t\tSound/Card",
    
    // Bet
    "MY_TURN,\t\t\t0,\t1,\t1.0f,\tMyTurn.mp3,\t\t\t\tSound/Bet",
    "TIMER,\t\t\t\t0,\t1,\t1.0f,\tTimer.mp3,\t\t\t\tSound/Bet",
    "ALL_IN,\t\t\t0,\t1,\t1.0f,\tAllIn.mp3,\t\t\t\tSound/Bet",
    "HALF,\t\t\t\t0,\t1,\t1.0f,\tHalf.mp3,\t\t\t\tSound/Bet",
    "BBING,\t\t\t\t0,\t1,\t1.0f,\tBbing.mp3,\t\t\t\tSound/Bet",
    "CALL,\t\t\t\t0,\t1,\t1.0f,\tCall.mp3,\t\t\t\tSound/Bet",
    "CHECK,\t\t\t\t0,\t1,\t1.0f,\tCheck.mp3,\t\t\t\tSound/Bet",
    "DIE,\t\t\t\t0,\t1,\t1.0f,\tDie.mp3,\t\t\t\tSound/Bet",
    "CHANGE_TIME1,\t\t0,\t1,\t1.0f,\tRoundChange1.mp3,\t\tSound/Time",
    "CHANGE_TIME2,\t\t0,\t1,\t1.0f,\tRoundChange2.mp3,\t\tSound/Time",
    "CHANGE_TIME3,\t\t0,\t1,\t1.0f,\tRoundChange3.mp3,\t\tSound/Time",
    
    // Cut
    "CUT0,\t\t\t\t0,\t1,\t1.0f,\tCut0.mp3,\t\t\t\tSound/Cut",
    "CUT1,\t\t\t\t0,\t1,\t1.0f,\tCut1.mp3,\t\t\t\tSound/Cut",
    "CUT2,\t\t\t\t0,\t1,\t1.0f,\tCut2.mp3,\t\t\t\tSound/Cut",
    "CUT3,\t\t\t\t0,\t1,\t1.0f,\tCut3.mp3,\t\t\t\tSound/Cut",
    "CUT4,\t\t\t\t0,\t1,\t1.0f,\tCut4.mp3,\t\t\t\tSound/Cut",
    
    // Result
	"MADE_GOLF_WIN,\t\t0,\t1,\t1.0f,\tMade_Golf_Win.mp3,\t\tSound/Result",
	"MADE_SECOND_WIN,\t0,\t1,\t1.0f,\tMade_Second_Win.mp3,\tSound/Result",
	"MADE_THIRD_WIN,\t0,\t1,\t1.0f,\tMade_Third_Win.mp3,\t\tSound/Result",
	"MADE_5_WIN,\t\t0,\t1,\t1.0f,\tMade_5_Win.mp3,\t\t\tSound/Result",
	"MADE_6_WIN,\t\t0,\t1,\t1.0f,\tMade_6_Win.mp3,\t\t\tSound/Result",
	"MADE_7_WIN,\t\t0,\t1,\t1.0f,\tMade_7_Win.mp3,\t\t\tSound/Result",
	"MADE_8_WIN,\t\t0,\t1,\t1.0f,\tMade_8_Win.mp3,\t\t\tSound/Result",
	"MADE_9_WIN,\t\t0,\t1,\t1.0f,\tMade_9_Win.mp3,\t\t\tSound/Result",
	"MADE_10_WIN,\t\t0,\t1,\t1.0f,\tMade_10_Win.mp3,\t\tSound/Result",
	"MADE_11_WIN,\t\t0,\t1,\t1.0f,\tMade_11_Win.mp3,\t\tSound/Result",
	"MADE_12_WIN,\t\t0,\t1,\t1.0f,\tMade_12_Win.mp3,\t\tSound/Result",
	"MADE_13_WIN,\t\t0,\t1,\t1.0f,\tMade_13_Win.mp3,\t\tSound/Result",
	"BASE_3_WIN,\t\t0,\t1,\t1.0f,\tBase_3_Win.mp3,\t\t\tSound/Result",
	"BASE_4_WIN,\t\t0,\t1,\t1.0f,\tBase_4_Win.mp3,\t\t\tSound/Result",
	"BASE_5_WIN,\t\t0,\t1,\t1.0f,\tBase_5_Win.mp3,\t\t\tSound/Result",
	"BASE_6_WIN,\t\t0,\t1,\t1.0f,\tBase_6_Win.mp3,\t\t\tSound/Result",
	"BASE_7_WIN,\t\t0,\t1,\t1.0f,\tBase_7_Win.mp3,\t\t\tSound/Result",
	"BASE_8_WIN,\t\t0,\t1,\t1.0f,\tBase_8_Win.mp3,\t\t\tSound/Result",
	"BASE_9_WIN,\t\t0,\t1,\t1.0f,\tBase_9_Win.mp3,\t\t\tSound/Result",
	"BASE_10_WIN,\t\t0,\t1,\t1.0f,\tBase_10_Win.mp3,\t\tSound/Result",
	"BASE_11_WIN,\t\t0,\t1,\t1.0f,\tBase_11_Win.mp3,\t\tSound/Result",
	"BASE_12_WIN,\t\t0,\t1,\t1.0f,\tBase_12_Win.mp3,\t\tSound/Result",
	"BASE_13_WIN,\t\t0,\t1,\t1.0f,\tBase_13_Win.mp3,\t\tSound/Result",
	"TWO_BASE_WIN,\t\t0,\t1,\t1.0f,\tTwoBase_Win.mp3,\t\tSound/Result",
	
	"LOSE,\t\t\t\t0,\t1,\t1.0f,\tLose.mp3,\t\t\t\tSound/Result",
	"WIN,\t\t\t\t0,\t1,\t1.0f,\tWin.mp3,\t\t\t\tSound/Result",
	
	};
	
	/**
	 * The single music row, parsed by the same rules as soundRows but into musicEntries. Its loop
	 * flag "1" makes the resulting entry's loop field true.
	 */
	String[] musicRows =
	{			
	"BGM,\t\t\t\t1,\t1,\t1.0f,\tBGM.mp3,\t\t\t\tMusic"
	};
	
	GD 	game;
	
	/**
	 * Stores the game reference and makes sure the shared lists exist. Constructing the table does
	 * not load anything; entries appear only after loadResources is called with a matching
	 * resource type.
	 */
	public ResourceTable(GD game)
	{	
		this.game = game;
		
		// Each list is created only if it is still null, so building a second ResourceTable keeps
		// the entries already loaded instead of discarding them. Before the first construction the
		// lists are null, and every static accessor below would throw NullPointerException.
		if (imageEntries == null)
		{
			imageEntries = new CopyOnWriteArrayList();
		}
		
		if (soundEntries == null)
		{
			soundEntries = new CopyOnWriteArrayList();
		}
		
		if (musicEntries == null)
		{
			musicEntries = new CopyOnWriteArrayList();
		}
	}
	
	/**
	 * Counts parsed image rows. This is zero until loadResources has run for the image type, and
	 * afterwards it equals the number of strings in imageRows, because each row is appended
	 * exactly once.
	 */
	public static int imageCount()
	{
		return imageEntries.size();
	}

	/**
	 * Sums frameMax over all image entries, giving the total number of frames the images expand
	 * to. For example, COMMON_DOT contributes 4, IMG_CHANNEL_NUMBER contributes 10 and a
	 * single-frame row contributes 1. Returns 0 before the images are loaded.
	 */
	public static int totalFrameCount()
	{
		// The copy-on-write iterator walks a snapshot taken here, so entries appended by a
		// concurrent load after this point are not counted in this total.
		Iterator<?> iter = imageEntries.iterator();
		int total = 0;
		
		while (iter.hasNext())
		{
			ImageEntry entry = (ImageEntry)iter.next();
			total += entry.frameMax;
		}
		
		return total;
	}
	
	/**
	 * Finds the entry at a zero-based position by walking the list from the start, so the cost
	 * grows with the index. Positions follow imageRows order because rows are appended in array
	 * order. An index that is negative, or not below imageCount(), matches nothing and yields null
	 * rather than an exception.
	 */
	public static ImageEntry imageAt(int index)
	{
		Iterator<?> iter		= imageEntries.iterator();
		ImageEntry imageEntry	= null;
		int			i			= 0;
		
		while (iter.hasNext())
		{
			imageEntry	= (ImageEntry)iter.next();
			
			// i counts the elements already passed, so index 0 returns the first entry on the
			// first pass and index 2 the third.
			if (i == index)
				return imageEntry;
			
			++i;
		}
		
		// Reached only when the iterator runs out before i equals index, which includes the empty
		// list and any negative index.
		return null;
	}
	
	/**
	 * Counts parsed sound rows only; music rows are counted separately by musicCount even though
	 * the same load fills both.
	 */
	public static int soundCount()
	{
		return soundEntries.size();
	}
	
	/**
	 * Uses the same positional walk as imageAt, over the sound list. Positions follow soundRows
	 * order, so BUTTON is index 0 and SND_POPUPMSG_BOX is index 1 after loading; an out-of-range
	 * or negative index returns null.
	 */
	public static SoundEntry soundAt(int index)
	{
		Iterator<?> iter			= soundEntries.iterator();
		SoundEntry	soundEntry	= null;
		int				i			= 0;
		
		while (iter.hasNext())
		{
			soundEntry	= (SoundEntry)iter.next();
			
			if (i == index)
				return soundEntry;
			
			++i;
		}
		
		return null;
	}
	
	/**
	 * Number of music entries. It is zero before the sound load and one afterwards, because
	 * musicRows holds a single row.
	 */
	public static int musicCount()
	{
		return musicEntries.size();
	}
	
	/**
	 * Positional walk over the music list, with the same null result for a missing index. Index 0
	 * is the BGM row once the sound load has run.
	 */
	public static SoundEntry musicAt(int index)
	{
		Iterator<?> iter			= musicEntries.iterator();
		SoundEntry	musicEntry	= null;
		int				i			= 0;
		
		while (iter.hasNext())
		{
			
			musicEntry	= (SoundEntry)iter.next();
			
			if (i == index)
				return musicEntry;
			
			++i;
		}
		
		return null;
	}
	
	/**
	 * Parses one group of row arrays into the shared lists, chosen by comparing resourceType with
	 * the numeric values of the ResourceType constants. The image type fills only imageEntries;
	 * the sound type fills soundEntries and then musicEntries. Each list is filled only while it
	 * is empty, so repeated calls add nothing. Every path returns true, so malformed rows surface
	 * only as exceptions from the number parsers.
	 */
	public final boolean loadResources(int resourceType)
	{
		// This comparison is independent of the sound branch below, which makes its own check
		// against resourceType.
		if (resourceType == ResourceType.eRESOURCE_IMAGE.getValue())
		{	
			// Only an empty list is filled, so a second call after a successful load adds nothing.
			// Reloading the rows would require emptying the list first.
			if (imageEntries.size() == 0)
			{	
				// Rows are processed in array order, which fixes the index each entry later has
				// for imageAt.
				for (int i = 0; i < imageRows.length; ++i)
				{
					// A fresh entry is made for each row and given this instance. Any field that
					// no token reaches keeps whatever value the ImageEntry constructor gave it.
					ImageEntry imageEntry = new ImageEntry(this);
					
					// Tab, comma and space are all delimiters, and StringTokenizer never returns
					// empty tokens, so a run such as ",\t\t" counts as one separator. For example,
					// "LOBBY_LOGO,\t\t\t\t-300,\t190" yields LOBBY_LOGO, -300 and 190 as the first
					// three tokens.
					StringTokenizer st = new StringTokenizer(imageRows[i], "\t, ");
					
					// col is the index of the field the next token fills. It starts at 0 for the
					// id and rises by one per token.
					int	col = 0;
					
					// The loop stops once no tokens remain. A row with fewer fields than columns
					// simply leaves the later fields unset.
					while (st.countTokens() > 0)
					{
						String tk = st.nextToken();

						if (tk.length() < 0) 
							continue;
						
						// Tokens past the last known column end the row, so trailing extra fields
						// are ignored rather than spilling into earlier fields.
						if (col >= ImageColumn.eCOLIMG_MAX.getValue()) 
							break;
						
						// Tokens are assigned purely by position, so the ImageColumn values
						// must follow the left-to-right order of fields in imageRows. x, y, width,
						// height and fps go through Float.parseFloat. Start frame and frame max go
						// through Integer.parseInt, so a value such as "1.0" in those columns
						// throws NumberFormatException.
						if (col == ImageColumn.eCOLIMG_ID.getValue()) 
							imageEntry.imageId	= tk;
						else if (col == ImageColumn.eCOLIMG_X.getValue()) 
							imageEntry.x		= Float.parseFloat(tk);
						else if (col == ImageColumn.eCOLIMG_Y.getValue()) 
							imageEntry.y      	= Float.parseFloat(tk);
						else if (col == ImageColumn.eCOLIMG_WIDTH.getValue()) 
							imageEntry.width      = Float.parseFloat(tk);
						else if (col == ImageColumn.eCOLIMG_HEIGHT.getValue()) 
							imageEntry.height      = Float.parseFloat(tk);
						else if (col == ImageColumn.eCOLIMG_WANTFPS.getValue()) 
							imageEntry.wantFps    = Float.parseFloat(tk);
						else if (col == ImageColumn.eCOLIMG_STARTFRAME.getValue()) 
							imageEntry.startFrame    = Integer.parseInt(tk);
						else if (col == ImageColumn.eCOLIMG_FRAMEMAX.getValue()) 
							imageEntry.frameMax    = Integer.parseInt(tk);
						else if (col == ImageColumn.eCOLIMG_DIR.getValue()) 
							imageEntry.dir      = tk;
						else if (col == ImageColumn.eCOLIMG_FILENAME.getValue()) 
							imageEntry.fileName   = tk;

						// col advances for every token, even one whose column matched no branch,
						// so later tokens stay aligned with their positions in the row.
						++col;
					}

					// Each row is appended only after all its tokens are read. A
					// NumberFormatException from a bad numeric field exits loadResources with the
					// earlier rows already added; the list is then no longer empty, so a later
					// call skips the image load instead of retrying it.
					imageEntries.add(imageEntry);
				}
			}
		}

		// The sound type loads both soundRows and musicRows. A resourceType that matches neither
		// constant changes nothing and still returns true.
		if (resourceType == ResourceType.eRESOURCE_SOUND.getValue())
		{
			// Sounds and music are guarded separately, so an already loaded sound list does not
			// stop an empty music list from being filled, and the reverse.
			if (soundEntries.size() == 0)
			{
				for (int i = 0; i < soundRows.length; ++i)
				{
					// One SoundEntry per row, given this instance, with fields the row does not
					// reach left as the SoundEntry constructor set them.
					SoundEntry soundEntry = new SoundEntry(this);

					// Only tabs and commas split sound rows. Unlike image rows, a space here stays
					// inside a token, so a space before a comma would become part of the id or
					// file name. For example, the BUTTON row gives the tokens BUTTON, 0, 1, 1.0f,
					// button.mp3 and Sound.
					StringTokenizer st = new StringTokenizer(soundRows[i], "\t,");

					int	col = 0;

					while (st.countTokens() > 0)
					{
						String tk = st.nextToken();

						if (tk.length() < 0) 
							continue;
						
						if (col >= SoundColumn.eCOLSND_MAX.getValue()) 
							break;

						// As with images, columns are assigned purely by token position, so
						// SoundColumn values must follow the left-to-right field order of
						// soundRows and musicRows.
						if (col == SoundColumn.eCOLSND_ID.getValue()) 
							soundEntry.soundId 	   = tk;
						else if (col == SoundColumn.eCOLSND_LOOP.getValue())
						{
							// Only the exact text "0" turns looping off. Any other token, such as
							// "1" in the music row or "00", turns it on.
							if (tk.equals("0") == true)
							{
								soundEntry.loop = false;
							}
							else
							{
								soundEntry.loop = true;
							}
						}
						else if (col == SoundColumn.eCOLSND_BUFF_COUNT.getValue()) 
							soundEntry.buffCount   = Integer.parseInt(tk);
						else if (col == SoundColumn.eCOLSND_VOLUME.getValue()) 
							soundEntry.volume      = Float.parseFloat(tk);
						else if (col == SoundColumn.eCOLSND_DIR.getValue()) 
							soundEntry.fileName   = tk;
						else if (col == SoundColumn.eCOLSND_FILENAME.getValue()) 
							soundEntry.dir        = tk;

						++col;
					}

					soundEntries.add(soundEntry);
				}
			}
			
			// Checked independently of soundEntries, so the music rows are loaded the first time
			// the sound type is requested while the music list is empty.
			if (musicEntries.size() == 0)
			{
				for (int i = 0; i < musicRows.length; ++i)
				{
					// Music rows become SoundEntry objects and are parsed with exactly the same
					// tokenizer and column rules as sound rows, including the DIR and FILENAME
					// field assignment.
					SoundEntry musicEntry = new SoundEntry(this);

					StringTokenizer st = new StringTokenizer(musicRows[i], "\t,");

					int	col = 0;

					while (st.countTokens() > 0)
					{
						String tk = st.nextToken();

						if (tk.length() < 0) 
							continue;
						
						if (col >= SoundColumn.eCOLSND_MAX.getValue()) 
							break;

						if (col == SoundColumn.eCOLSND_ID.getValue()) 
							musicEntry.soundId 	   = tk;
						else if (col == SoundColumn.eCOLSND_LOOP.getValue())
						{
							// For the BGM row the loop token is "1", so its loop field ends up
							// true, while every current sound row carries "0" and gets false.
							if (tk.equals("0") == true)
							{
								musicEntry.loop = false;
							}
							else
							{
								musicEntry.loop = true;
							}
						}
						else if (col == SoundColumn.eCOLSND_BUFF_COUNT.getValue()) 
							musicEntry.buffCount   = Integer.parseInt(tk);
						else if (col == SoundColumn.eCOLSND_VOLUME.getValue()) 
							musicEntry.volume      = Float.parseFloat(tk);
						else if (col == SoundColumn.eCOLSND_DIR.getValue()) 
							musicEntry.fileName   = tk;
						else if (col == SoundColumn.eCOLSND_FILENAME.getValue()) 
							musicEntry.dir        = tk;

						++col;
					}

					// Appended only after the whole row is parsed, so a parse failure leaves the
					// music list empty and the next sound load tries it again.
					musicEntries.add(musicEntry);
				}

				// Returns as soon as the music rows are loaded. Reaching the end of the method
				// instead gives the same true value, so the result never distinguishes a fresh
				// load from a skipped one.
				return true;
			}
		}
		
		// Also returned when resourceType matches neither constant and when the lists were already
		// filled, so callers learn nothing from the result; failures surface only as exceptions
		// thrown during parsing.
		return true;
	}
}
