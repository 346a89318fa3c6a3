/*
 * Receives playback-completion callbacks for a PlayerPool's players and holds the owning pool, but
 * its handler does nothing.
 */
package com.ralrevex.engine.sound;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayerPool owner;
	
	CompletionListener(PlayerPool owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		
	}		
}
