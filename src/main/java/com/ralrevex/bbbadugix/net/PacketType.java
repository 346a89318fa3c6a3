/*
 * Enumerates packet codes. Each constant takes the next value of the shared Counters.count as it
 * is initialized, so its code depends only on its position in the list. Inserting, removing or
 * reordering a constant renumbers every constant after it, while appending at the end leaves
 * existing codes unchanged. getCode and getValue return the same stored code, as a short or as an
 * int.
 */
package com.ralrevex.bbbadugix.net;

/**
 * Codes of every packet on the lobby, game and chat sockets, numbered once from 1 in declaration
 * order. One handlePacket chain serves all three sockets, so the codes are distinct; 0 and 32767
 * are never used.
 */
public enum PacketType {
	CSR_AP_GLOBAL_CHECK_ID_PW(++Counters.count),
	SCA_AP_GLOBAL_CHECK_ID_PW(++Counters.count),
	SCA_AP_GLOBAL_MEMBER_JOIN(++Counters.count),
	CSR_AP_GLOBAL_CHECK_LOGIN(++Counters.count),
	SCA_AP_GLOBAL_CHECK_LOGIN(++Counters.count),
	/**
	 * Its code is five more than CSR_AP_GLOBAL_CHECK_ID_PW's, one step for each constant declared
	 * since then.
	 */
	CSR_LP_GAME_LIST(++Counters.count),
	SCA_LP_GAME_LIST(++Counters.count),
	CSR_LP_LOBBY_JOIN(++Counters.count),
	SCA_LP_LOBBY_JOIN(++Counters.count),
	CSR_LP_FIELD_LIST(++Counters.count),
	SCA_LP_FIELD_LIST(++Counters.count),
	CSR_LP_MAKE_FIELD(++Counters.count),
	SCA_LP_MAKE_FIELD(++Counters.count),
	CSR_LP_JOIN_FIELD(++Counters.count),
	SCA_LP_JOIN_FIELD(++Counters.count),
	SCN_LP_ADD_FIELD(++Counters.count),
	SCN_LP_MOD_FIELD(++Counters.count),
	SCN_LP_DEL_FIELD(++Counters.count),
	CSR_CP_NOTICE_LIST(++Counters.count),
	SCA_CP_NOTICE_LIST(++Counters.count),
	SCA_CP_USER_LIST(++Counters.count),
	CSR_CP_CHAT_POINT(++Counters.count),
	SCA_CP_CHAT_POINT(++Counters.count),
	CSR_CP_BUY_ITEM(++Counters.count),
	SCA_CP_BUY_ITEM(++Counters.count),
	CSR_CP_DIA_COUNT(++Counters.count),
	SCA_CP_DIA_COUNT(++Counters.count),
	CSR_CP_GET_MANIAID(++Counters.count),
	SCA_CP_GET_MANIAID(++Counters.count),
	CSR_CP_SET_MANIAID(++Counters.count),
	SCA_CP_SET_MANIAID(++Counters.count),
	CSR_NP_PING(++Counters.count),
	SCN_LB_FIELD_INFO(++Counters.count),
	SCN_LB_PLAYING_FIELD_INFO(++Counters.count),
	SCN_LB_ADD_USER(++Counters.count),
	SCN_LB_REMOVE_USER(++Counters.count),
	SCA_LB_LEAVE(++Counters.count),
	SCN_LB_RESERVE_QUIT(++Counters.count),
	SCN_LB_GAME_START(++Counters.count),
	SCN_LB_DIST_CARD(++Counters.count),
	SCN_LB_ORDER_CHANGE_CARD(++Counters.count),
	SCN_LB_CHANGE_CARD(++Counters.count),
	SCN_LB_ORDER_BETTING(++Counters.count),
	SCN_LB_BETTING(++Counters.count),
	SCN_LB_ORDER_OPEN_CARD(++Counters.count),
	SCN_LB_OPEN_CARD(++Counters.count),
	SCN_LB_GAME_RESULT(++Counters.count),
	SCN_LB_CHANGE_DEALDER(++Counters.count),
	SCN_LB_READY_GAME(++Counters.count),
	SCN_LB_FILED_JACKPOT_PRIZE(++Counters.count),
	SCN_LB_FIELD_LOCK(++Counters.count),
	CLIENT_MSG_LOGIN_CHAT(++Counters.count),
	CLIENT_MSG_CHATTING(++Counters.count),
	SERVER_MSG_LOGIN_CHAT(++Counters.count),
	SERVER_MSG_LOGOUT_CHAT(++Counters.count),
	SERVER_MSG_CHATTING(++Counters.count),
	CSR_LB_BETTING(++Counters.count),
	CSR_LB_CHANGE_CARD(++Counters.count),
	CSR_LB_RESERVE_QUIT(++Counters.count),
	CSR_LB_FIELD_LOCK(++Counters.count),
	CSR_LB_READY_GAME(++Counters.count);

	/**
	 * The int from the counter is narrowed to 16 bits here, so a counter value above 32767 would
	 * wrap to a negative code.
	 */
	private final short code;

	/**
	 * Enum constructors run once per constant in declaration order during class initialization,
	 * which is what makes each ++Counters.count yield consecutive values.
	 */
	PacketType(int code)
	{
		this.code = (short) code;
	}

	public final short getCode() {
		return this.code;
	}

	/**
	 * Widens the short with sign extension, so this returns the same number as getCode.
	 */
	public final int getValue() {
		return this.code;
	}
}
