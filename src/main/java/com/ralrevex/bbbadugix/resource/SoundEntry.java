/*
 * Holds one sound row as six public fields, one for each SoundColumn index, next to a
 * package-visible reference to the table the row belongs to.
 */
package com.ralrevex.bbbadugix.resource;

/**
 * Holds one sound row. The owning table is fixed at construction, and the public fields are filled
 * afterwards.
 */
public final class SoundEntry {

	final ResourceTable table; // owning table

	public SoundEntry(ResourceTable table) {

		this.table = table;
	}

	public String soundId; //eCOLSND_ID(0)
	public boolean loop; //eCOLSND_LOOP(1)
	public int buffCount; //eCOLSND_BUFF_COUNT(2)
	public float volume; //eCOLSND_VOLUME(3)
	public String fileName; //eCOLSND_FILENAME(4)
	public String dir; //eCOLSND_DIR(5)
}
