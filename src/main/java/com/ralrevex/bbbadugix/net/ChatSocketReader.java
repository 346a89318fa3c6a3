/*
 * Runs as a loop that copies bytes from the game's chat connection into its ringBuffer for other
 * code to read. Each pass sleeps 50 ms, skips while chatConnection is absent or not connected, and
 * then blocks on one read of up to 1024 bytes. A positive count is appended. A count of 0 or -1
 * closes the stream and disconnects, then either raises chatClosed or disables the lobby chat
 * view. Exceptions are logged and the loop continues, so only setting stopRequested ends it.
 */
package com.ralrevex.bbbadugix.net;

import com.ralrevex.bbbadugix.GD;

import java.io.IOException;

/**
 * Polls chatConnection every 50 ms and appends whatever its input stream delivers to
 * chatConnection.buffer, until stopRequested is set.
 */
public final class ChatSocketReader implements Runnable {
	/**
	 * Volatile, so a write from another thread is seen at the next loop check, but a pass blocked
	 * in read must return before the loop can exit.
	 */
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

				if (this.game.chatConnection == null)
					continue;
				if (!this.game.chatConnection.connected)
					continue;

				// With a missing stream or socket, this logs once every 50 ms pass until both are
				// present.
				if (this.game.chatConnection.in == null || this.game.chatConnection.socket == null) {
					GD.logStreamClosed();
					continue;
				}

				// One read takes at most 1024 bytes, so a longer burst is split across several
				// passes, each delayed by the 50 ms sleep.
				byte[] buffer = new byte[1024];
				// Blocks until data, end of stream or an error. Only the first len bytes of this
				// fresh buffer are meaningful.
				// A read error, such as a reset by the peer, ends the stream as -1 does, unless this app closed the socket itself.
				try { this.len = this.game.chatConnection.in.read(buffer); }
				catch (IOException ex) { if (this.game.chatConnection.socket == null || this.game.chatConnection.socket.isClosed()) throw ex; this.len = -1; }
				// On a zero-length read the stream is closed, the cache released and chatClosed raised,
				// but the state machine is left alone.
				if (this.len == 0) {
					GD.logStreamClosed();
					if (this.game.chatConnection != null) {
						if(this.game.chatConnection.in != null) {
							this.game.chatConnection.in.close();
							this.game.chatConnection.in = null;
						}
						this.game.chatConnection.disconnect();
						game.chatClosed = true;
					}
				} else if (this.len < 0) {
					// -1 is end of stream: after closing and releasing, the session state machine
					// is deactivated.
					GD.logStreamClosed();
					if(this.game.chatConnection != null) {
						if(this.game.chatConnection.in != null) {
							this.game.chatConnection.in.close();
							this.game.chatConnection.in = null;
						}
						this.game.chatConnection.disconnect();
						// Unlike the zero-length case, chatClosed is not raised here; the lobby
						// view's chat is switched off instead.
						this.game.sceneManager.scene.lobbyView.setChatEnabled(false);
					}
				} else {
					this.game.chatConnection.ringBuffer.write(buffer, this.len);
				}
			} catch (IOException ioex) {
				// Other failures, a read on a socket this app closed among them, are swallowed, and the loop retries on the next tick.
				GD.logReadError();
			} catch(Exception ex) {
				GD.logReadError();
			}
		}
	}
}
