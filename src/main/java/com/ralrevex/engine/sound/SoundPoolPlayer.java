/*
 * Plays short sounds through one SoundPool, keyed by game sound ids. Every id must go through
 * setLoop before load, because load sizes the pool from loopFlags and loads exactly those ids,
 * saving each SoundPool sample id in loadedIds. play looks up that sample, the entry's volume and
 * the loop flag, and keeps the returned stream id in streamIds. Errors during play are sent to
 * GD.onPlayError instead of being thrown.
 */
package com.ralrevex.engine.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.resource.SoundEntry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class SoundPoolPlayer implements SoundBank {
	 final private boolean paused;

	private Context context;
	private LinkedList   queue;
	private HashMap      registered;
	private HashMap      loadedIds;
	private HashMap      streamIds;
	private HashMap      loopFlags;
	SoundPool pool;
	GD app;
	boolean ready = false;

	public SoundPoolPlayer(GD app) {
		paused = false;

		this.app = app;

		context = this.app.mainActivity;
		queue = new LinkedList();
		registered = new HashMap();
		loadedIds  = new HashMap();
		streamIds  = new HashMap();
		loopFlags  = new HashMap();

		ready = false;
	}

		@Override
		public final void release() {
	// Errors while stopping are swallowed so that pool.release() in the finally block still runs.
	try {
		Iterator i = this.registered.keySet().iterator();
		while(i.hasNext()) {
			int id = (Integer) (i.next());
			pool.pause( (Integer)loadedIds.get( id ) );
			pool.stop(  (Integer)loadedIds.get( id ) );
		}
	} catch (Exception e) {
	} finally {
	try {
		pool.release();	
	} catch (Exception e) {
	}
	}
		

	}

	@Override
	public final void play(int sound) {

		try {
		if(queue != null)
		{		

			float fVolume = app.sceneManager.resourceLoader.soundAt(sound).volume;
			// Priority 1; loop -1 repeats a sound set to loop, 0 plays once; rate 1.0 is normal speed.
			int streamId = pool.play( (int)loadedIds.get(sound),
			fVolume,
			fVolume,
			1,
			( Boolean ) loopFlags.get(sound) ? -1 : 0,
			1.0f );
			// Only the latest stream for each id is kept; playing the same id again overwrites the
			// earlier stream id.
			this.streamIds.put(sound, streamId);
			
		}
		} catch(Exception e) {
			// A failure such as an id that was never loaded, where the null lookup unboxes to a
			// NullPointerException, ends up here.
			GD.onPlayError();
		}
	}

	@Override
	public final void setLoop(int soundResId, boolean bLoop) {
		// This also registers the id for load; calling it again for the same id only replaces the
		// flag.
		this.loopFlags.put(soundResId, bLoop);
	}
	
	@Override
	public final void load() {
		// The maximum number of simultaneous streams equals the number of ids registered through
		// setLoop.
		pool = new SoundPool( loopFlags.size(), AudioManager.STREAM_MUSIC, 100);
		Iterator i = loopFlags.keySet().iterator();

		while(i.hasNext()) {
			try {        
				int soundResId = (Integer)(i.next());			

				SoundEntry e = app.sceneManager.resourceLoader.soundAt(soundResId);
				if(e != null)
				{
					AssetFileDescriptor afd = app.mainActivity.getAssets().openFd(e.fileName + '/' + e.dir);
					// The second argument is the SoundPool load priority.
					int soundId = pool.load(afd, 1);
					afd.close();
					this.loadedIds.put(soundResId, soundId);		
				}
				else
				{
					String msg = "error : loadSound GetSoundNode nIndexID "+ soundResId;
					GD.logError();
					// a missing sound entry stops loading the rest
					break;
				}
			} catch (IOException e) {  e.printStackTrace();  }
		}
	}
}
