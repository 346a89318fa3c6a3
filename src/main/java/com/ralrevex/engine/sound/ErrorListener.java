/*
 * Receives MediaPlayer error callbacks for the PlayerPool that registered it, keeping a reference
 * to that pool.
 */
package com.ralrevex.engine.sound;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	final PlayerPool owner;
	
	ErrorListener(PlayerPool owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onError( MediaPlayer mp, int what, int extra) {
	
		// Returning false reports the error as not handled, so MediaPlayer goes on to call the
		// completion listener.
		return false;
	}
	
}
