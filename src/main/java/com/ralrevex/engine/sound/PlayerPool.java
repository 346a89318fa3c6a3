/*
 * Keeps a fixed ring of MediaPlayer instances, all loaded from one asset file, so the same sound
 * can be started again while earlier starts still play. load releases any existing players and
 * prepares a fresh one for each slot. play applies the stored volume and looping to the slot at
 * index, starts it, and moves index round-robin. release, stopAll, isReleased and isPlaying each
 * scan every non-null slot.
 */
package com.ralrevex.engine.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class PlayerPool extends ReleasableNode {
	private boolean stopped;
	/**
	 * Slot the next play uses; play keeps it within 0..size-1 with a modulo.
	 */
	protected int index;
	protected Context context;
	private float volume;
	private String path = "";
	private boolean looping;
	/**
	 * Copy of volume taken when play starts a player; setVolume alone does not change a player
	 * that is already running.
	 */
	private float currentVolume;
	protected int size;
	protected MediaPlayer[] players;
	
	/**
	 * Slots start null, so nothing can play until load fills them; nsize must be at least 1 or
	 * play cannot index the array.
	 */
	public PlayerPool(Context context, int nsize) {
		this.context = context;
		this.size = nsize;
		
		players = new MediaPlayer[this.size];
		this.index = 0;
		this.volume = 0.5f;    // default, if user set, user set
		this.looping = false;
		this.stopped = false;
	}

	@Override
	public final void release() {
		this.stopAll();
		for( int i = 0; i < this.size; i++ ) {
			if( this.players[i] != null ) {
				this.players[i].release();
				this.players[i] = null;
			}
		}
	}
	
	public final boolean isReleased() {
		for( int i = 0; i < this.size; i++ ) {
			if( this.players[i] != null ) return false;
		}
		return true;
	}

	/**
	 * Only stored here; the value reaches a player on its next play.
	 */
	public final void setVolume(float value) {
		this.volume = value;
	}
	
	public final void load(String path) {
		try {
			// Releasing first means a reload does not leave the previous players allocated.
			this.release();
			this.path = path;
			for( int i = 0; i < this.size; i++ ) {
				this.players[i] = new MediaPlayer();
				if( this.players[i] != null ) {
					AssetFileDescriptor afd = context.getAssets().openFd(path);
					this.players[i].setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(),
							afd.getLength());
					// The descriptor can be closed once setDataSource has taken its file
					// descriptor, offset and length.
					afd.close();
					// prepare() is synchronous, so each player is ready when this returns; the
					// listeners are attached afterwards and so do not see this prepare.
					this.players[i].prepare();
					this.players[i].setOnSeekCompleteListener(new SeekListener(this));
					this.players[i].setOnCompletionListener(new CompletionListener(this));
					this.players[i].setOnPreparedListener(new PreparedListener(this));
					this.players[i].setOnVideoSizeChangedListener(new VideoSizeListener(this));
					this.players[i].setOnErrorListener(new ErrorListener(this));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public final void setLooping(boolean value) {
		this.looping = value;
	}
	
	public final void stopAll() {
		this.stopped = false;		
		for( int i = 0; i < this.size; i++ ) {
			if( this.players[i] != null ) {
				if( this.players[i].isPlaying() )
					this.players[i].stop();
			}
			
		} 		
	}
	
	public final void play() {
		
		// A released pool is rebuilt from the stored path before one is started.
		if( this.players[index] == null )
			this.load(this.path);
		if( this.players[index] != null ) {
			currentVolume = this.volume;
			this.players[index].setVolume(currentVolume, currentVolume);
			this.players[index].setLooping(this.looping);
			try {
				this.players[index].start();
			} catch( IllegalStateException e ) {
				// If the player's state refuses start, every slot is rebuilt from the stored path.
				this.load(this.path); 
			}
		}
		index++;
		// With size 3, index runs 0, 1, 2, 0, so the fourth play reuses the first player.
		index %= this.size;
	}

	public final boolean isPlaying() {
		boolean res = false;
		
		for( int i = 0; i < this.size; i++ ) {
			if( this.players[i] != null ) {
				if( this.players[i].isPlaying() == true ) {
					res = true;
					break;
				}
			}
		}
		return res;
	}
}
