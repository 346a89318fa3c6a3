/*
 * Names the column positions of a sound row; the fields of SoundEntry follow the same order, as
 * their comments show.
 */
package com.ralrevex.bbbadugix.resource;

/**
 * The indices are written out by hand, with eCOLSND_MAX 6 as the column count. Inserting a column
 * means renumbering the rest.
 */
public enum SoundColumn {
	eCOLSND_ID(0),
	eCOLSND_LOOP(1),
	eCOLSND_BUFF_COUNT(2), //미리 채워 넣을수 잇는 최대 buff 갯수
	eCOLSND_VOLUME(3),
	eCOLSND_FILENAME(4),
	eCOLSND_DIR(5),
	eCOLSND_MAX(6);

	private final int value;

	SoundColumn(int value)
	{
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
