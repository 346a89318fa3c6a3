/*
 * Receives video-size-change callbacks, with the new width and height, for a PlayerPool's players;
 * it holds the owning pool and its handler is empty.
 */
package com.ralrevex.engine.sound;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final PlayerPool owner;
	
	VideoSizeListener(PlayerPool owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onVideoSizeChanged(MediaPlayer mp,
			int width,
			int height) {
		
	}
}
