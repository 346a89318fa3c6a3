package com.ralrevex.engine.sound;

import android.media.MediaPlayer;

/**
 * Set on every pool player; the callback does nothing.
 */
final class SeekListener implements MediaPlayer.OnSeekCompleteListener {
	final PlayerPool owner;
	
	SeekListener(PlayerPool owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		
	}			
}
