package com.ralrevex.engine.sound;

public interface SoundBank {
	/**
	 * In SoundPoolPlayer only ids passed to setLoop before load get loaded.
	 */
	void load();

	void play(int id);

	void setLoop(int id, boolean loop);

	void release();
}
