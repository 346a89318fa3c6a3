/*
 * Mutable per-user session state: account details from assign, game money, seat and room, diamond
 * counts and a sequence counter. Game money is written by setGameMoney, assign, addGameMoney and
 * spendGameMoney, so whichever runs last decides the balance. No method of this class sets
 * userLevel, attendance, author, authType, authKey or chatCost, so their getters return the
 * initial values. The diamond fields are public and are changed directly, apart from
 * settleDiamonds.
 */
package com.ralrevex.bbbadugix.savedata;

/**
 * Holds the session values used by the account screen and RoundResults.judge.
 */
public final class UserSession
{
	private String 		sessionKey 		= "";
	private String 		phoneNumber 		= "";
	private String 		nickName 		= "";
	private String		source		= "";
	private long		gameMoney	= 0;
	private String		accountId	= "";
	private long 		points	= 0;
	private String 		zugebi		= "";
	private long 		newDate	 	= 0;
	private long		created		= 0;
	private byte 		sex 	= 0;
	private String 		tags 		= "";
	private int			userLevel 		= 0;
	private int			attendance 		= 0;
	private String 		author 		= "";
	private long 		stake 		= 0;
	private short 		roomNumber 		= 0;
	/**
	 * RoundResults.judge compares this with each result's seatId to pick the money to copy back.
	 * It defaults to 0.
	 */
	private byte		seatId 		= 0;
	private long 		joinTime 	= 0;

	/**
	 * All three diamond counts start at -1. AccountScreen.draw clamps a negative shownDiamondCount to 0 before
	 * drawing it.
	 */
	public int 			diamondCount = -1;
	public int 			previousDiamondCount = -1;
	public int			shownDiamondCount = -1;
	/**
	 * settleDiamonds resets this to 0. No other method here changes it.
	 */
	public int			pendingDiamonds = 0;

	private String		note = "";
	private long		sequence = 0;
	private String		authType = "", authKey = "";
	private long		chatCost = 0;

	public final String getSessionKey()
	{
		return this.sessionKey;
	}

	public final void setSeatId(byte seatId)
	{
		this.seatId = seatId;
	}

	/**
	 * Replaces the balance outright, unlike addGameMoney and spendGameMoney, which adjust it.
	 */
	public final void setGameMoney(long gameMoney)
	{
		this.gameMoney = gameMoney;
	}

	public final void setSessionKey(String sessionKey)
	{
		this.sessionKey = sessionKey;
	}

	/**
	 * Leaves sessionKey, phoneNumber, seatId and the other fields as they were.
	 */
	public final void assign(String nickName, long gameMoney, String accountId, long points, String zugebi, long newDate, long created, byte sex)
	{
		this.nickName = nickName;
		this.gameMoney = gameMoney;
		this.accountId = accountId;
		this.points = points;
		this.zugebi = zugebi;
		this.newDate = newDate;
		this.created = created;
		this.sex = sex;
	}

	public final void setRoomNumber(short roomNumber)
	{
		this.roomNumber = roomNumber;
	}

	public final String getPhoneNumber()
	{
		return this.phoneNumber;
	}

	public final void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	/**
	 * There are no bounds here or in spendGameMoney. For example, game money of 100 less an amount of 300 becomes
	 * -200.
	 */
	public final void addGameMoney(long amount)
	{
		this.gameMoney += amount;
	}

	public final String getNickName()
	{
		return this.nickName;
	}

	public final void spendGameMoney(long amount)
	{
		this.gameMoney -= amount;
	}

	/**
	 * setNote and setMemo both write the same note field, so whichever runs last wins.
	 */
	public final void setNote(String val)
	{
		this.note = val;
	}

	public final long getGameMoney()
	{
		return this.gameMoney;
	}

	public final void setMemo(String text)
	{
		this.note = text;
	}

	public final void setStake(long stake)
	{
		this.stake = stake;
	}

	public final byte getSex()
	{
		return this.sex;
	}

	public final void setJoinTime(long epochTime)
	{
		this.joinTime = epochTime;
	}

	public final String getZugebi()
	{
		return this.zugebi;
	}

	public final long getPoints()
	{
		return this.points;
	}

	public final long getNewDate()
	{
		return this.newDate;
	}

	public final int getLevel()
	{
		return this.userLevel;
	}

	public final String getAccountId()
	{
		return this.accountId;
	}

	public final int getAttendance()
	{
		return this.attendance;
	}

	public final String getAuthor()
	{
		return this.author;
	}

	public final long getStake()
	{
		return this.stake;
	}

	public final byte getSeatId()
	{
		return this.seatId;
	}

	public final long getJoinTime()
	{
		return this.joinTime;
	}

	public final String getNote()
	{
		return this.note;
	}

	/**
	 * Copies diamondCount as it stands. If diamondCount is still -1, shownDiamondCount becomes -1 again.
	 * Also clears pendingDiamonds.
	 */
	public final void settleDiamonds()
	{
		this.shownDiamondCount = this.diamondCount;
		this.pendingDiamonds = 0;
	}

	/**
	 * nextSequence pre-increments, so on a new session the first call returns 1 and getSeq then
	 * also returns 1.
	 */
	public final long getSeq() { return this.sequence; }
	public final long nextSequence() { return ++this.sequence; }

	public final String getAuthType() { return this.authType; }

	public final String getAuthKey() { return this.authKey; }

	public final long getChatCost() { return this.chatCost; }
}
