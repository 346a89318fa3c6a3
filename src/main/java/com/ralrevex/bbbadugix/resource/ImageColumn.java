/*
 * Names the column positions of an image row in the resource table; the ten data columns follow
 * the same order as the fields of ImageEntry, from imageId to dir.
 */
package com.ralrevex.bbbadugix.resource;

public enum ImageColumn {
	eCOLIMG_ID(0),
	/**
	 * Each column is the previous one plus 1, so ID is 0, DIR 9 and eCOLIMG_MAX 10, the column
	 * count. Inserting a column renumbers every later one.
	 */
	eCOLIMG_X(eCOLIMG_ID.getValue() + 1),
	/**
	 * Each constant may read only earlier ones, which are already built because enum constants are
	 * initialised in declaration order.
	 */
	eCOLIMG_Y(eCOLIMG_X.getValue() + 1),
	eCOLIMG_WIDTH(eCOLIMG_Y.getValue() + 1),
	eCOLIMG_HEIGHT(eCOLIMG_WIDTH.getValue() + 1),
	eCOLIMG_WANTFPS(eCOLIMG_HEIGHT.getValue() + 1),
	eCOLIMG_STARTFRAME(eCOLIMG_WANTFPS.getValue() + 1),
	eCOLIMG_FRAMEMAX(eCOLIMG_STARTFRAME.getValue() + 1),
	eCOLIMG_FILENAME(eCOLIMG_FRAMEMAX.getValue() + 1),
	eCOLIMG_DIR(eCOLIMG_FILENAME.getValue() + 1),
	eCOLIMG_MAX(eCOLIMG_DIR.getValue() + 1);

private final int value;

	private ImageColumn(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
