/*
 * A PlayerPool set up in one step: it builds and prepares the players for the asset path, then
 * stores the volume and looping flag that later play calls apply.
 */
package com.ralrevex.engine.sound;

import com.ralrevex.bbbadugix.MainActivity;

public final class MusicPlayer extends PlayerPool {
	public MusicPlayer(MainActivity owner, String path, int size, float vol, boolean loop) {
		super(owner, size);
		this.load(path);
		this.setVolume(vol);
		this.setLooping(loop);
		
	}

	
}
