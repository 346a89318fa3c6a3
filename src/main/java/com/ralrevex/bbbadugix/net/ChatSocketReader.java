package com.ralrevex.bbbadugix.net;

import com.ralrevex.bbbadugix.GD;

import java.io.IOException;

/**
 * Polls textureCache every 50 ms and appends whatever its input stream delivers to
 * textureCache.buffer, until stopRequested is set.
 */
public final class ChatSocketReader implements Runnable {
	public volatile boolean stopRequested = false;

	private GD game;
	private int len;

	public ChatSocketReader(GD bbb) {
		this.game = bbb;
		this.stopRequested = false;
		this.len = 0;
	}

	@Override
	final public void run() {
		while (!this.stopRequested) {

			try {
				// The sleep runs on every pass, even right after data arrived. An interrupt does
				// not end the loop; only stopRequested does.
				try { Thread.sleep(50); } catch (InterruptedException ex) { }

				if (this.game.textureCache == null)
					continue;
				if (!this.game.textureCache.connected)
					continue;

				if (this.game.textureCache.in == null || this.game.textureCache.socket == null) {
					GD.stubB();
					continue;
				}

				byte[] buffer = new byte[1024];
				// Blocks until data, end of stream or an error. Only the first len bytes of this
				// fresh buffer are meaningful.
				// A read error, such as a reset by the peer, ends the stream as -1 does, unless this app closed the socket itself.
				try { this.len = this.game.textureCache.in.read(buffer); }
				catch (IOException ex) { if (this.game.textureCache.socket == null || this.game.textureCache.socket.isClosed()) throw ex; this.len = -1; }
				// On a zero-length read the stream is closed, the cache released and flagY raised,
				// but the state machine is left alone.
				if (this.len == 0) {
					GD.stubB();
					if (this.game.textureCache != null) {
						if(this.game.textureCache.in != null) {
							this.game.textureCache.in.close();
							this.game.textureCache.in = null;
						}
						this.game.textureCache.disconnect();
						game.flagY = true;
					}
				} else if (this.len < 0) {
					// -1 is end of stream: after closing and releasing, the session state machine
					// is deactivated.
					GD.stubB();
					if(this.game.textureCache != null) {
						if(this.game.textureCache.in != null) {
							this.game.textureCache.in.close();
							this.game.textureCache.in = null;
						}
						this.game.textureCache.disconnect();
						this.game.renderer.scene.lobbyView.setChatEnabled(false);
					}
				} else {
					this.game.textureCache.ringBuffer.write(buffer, this.len);
				}
			} catch (IOException ioex) {
				// Other failures, a read on a socket this app closed among them, are swallowed, and the loop retries on the next tick.
				GD.stubD();
			} catch(Exception ex) {
				GD.stubD();
			}
		}
	}
}
