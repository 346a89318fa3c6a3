package com.ralrevex.bbbadugix.savedata;

/**
 * Holds the session values used by the account screen and LaneSet.judge.
 */
public final class MatchInfo
{
	private String 		title 		= "";
	private String 		artist 		= "";
	private String 		genre 		= "";
	private String		source		= "";
	private long		position	= 0;
	private String		subtitle	= "";
	private long 		duration	= 0;
	private String 		path		= "";
	private long 		size	 	= 0;
	private long		created		= 0;
	private byte 		difficulty 	= 0;
	private String 		tags 		= "";
	private int			plays 		= 0;
	private int			clears 		= 0;
	private String 		author 		= "";
	private long 		score 		= 0;
	private short 		stars 		= 0;
	private byte		mode 		= 0;
	private long 		lastPlayed 	= 0;

	/**
	 * All three indices start at -1. AccountScreen.draw clamps a negative playIndex to 0 before
	 * drawing it.
	 */
	public int 			primaryIndex = -1;
	public int 			secondaryIndex = -1;
	public int			playIndex = -1;
	public int			combo = 0;

	private String		note = "";
	private long		sequence = 0;
	private String		authType = "", authKey = "";
	private long		chatCost = 0;

	public final String getTitle()
	{
		return this.title;
	}

	public final void setMode(byte mode)
	{
		this.mode = mode;
	}

	public final void setPosition(long positionMs)
	{
		this.position = positionMs;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Leaves title, artist, mode and the other fields as they were.
	 */
	public final void assign(String genre, long position, String subtitle, long duration, String path, long size, long created, byte difficulty)
	{
		this.genre = genre;
		this.position = position;
		this.subtitle = subtitle;
		this.duration = duration;
		this.path = path;
		this.size = size;
		this.created = created;
		this.difficulty = difficulty;
	}

	public final void setStars(short stars)
	{
		this.stars = stars;
	}

	public final String getArtist()
	{
		return this.artist;
	}

	public final void setArtist(String artist)
	{
		this.artist = artist;
	}

	/**
	 * There are no bounds here or in rewind. For example, a position of 100 rewound by 300 becomes
	 * -200.
	 */
	public final void advance(long windowMs)
	{
		this.position += windowMs;
	}

	public final String getGenre()
	{
		return this.genre;
	}

	public final void rewind(long windowMs)
	{
		this.position -= windowMs;
	}

	/**
	 * setNote and setMemo both write the same note field, so whichever runs last wins.
	 */
	public final void setNote(String val)
	{
		this.note = val;
	}

	public final long getPosition()
	{
		return this.position;
	}

	public final void setMemo(String text)
	{
		this.note = text;
	}

	public final void setScore(long score)
	{
		this.score = score;
	}

	public final byte getDifficulty()
	{
		return this.difficulty;
	}

	public final void setLastPlayed(long epochTime)
	{
		this.lastPlayed = epochTime;
	}

	public final String getPath()
	{
		return this.path;
	}

	public final long getDuration()
	{
		return this.duration;
	}

	public final long getSize()
	{
		return this.size;
	}

	public final int getPlays()
	{
		return this.plays;
	}

	public final String getSubtitle()
	{
		return this.subtitle;
	}

	public final int getClears()
	{
		return this.clears;
	}

	public final String getAuthor()
	{
		return this.author;
	}

	public final long getScore()
	{
		return this.score;
	}

	public final byte getMode()
	{
		return this.mode;
	}

	public final long getLastPlayed()
	{
		return this.lastPlayed;
	}

	public final String getNote()
	{
		return this.note;
	}

	/**
	 * Copies primaryIndex as it stands. If primaryIndex is still -1, playIndex becomes -1 again.
	 * Also clears combo.
	 */
	public final void markPlayed()
	{
		this.playIndex = this.primaryIndex;
		this.combo = 0;
	}

	public final long getSeq() { return this.sequence; }
	public final long nextSequence() { return ++this.sequence; }

	public final String getAuthType() { return this.authType; }

	public final String getAuthKey() { return this.authKey; }

	public final long getChatCost() { return this.chatCost; }
}
