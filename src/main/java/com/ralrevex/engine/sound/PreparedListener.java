package com.ralrevex.engine.sound;

import android.media.MediaPlayer;

/**
 * Set after prepare() in load; the callback does nothing.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayerPool owner;
	
	PreparedListener(PlayerPool owner) {
		this.owner = owner;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		
	}
	
}
