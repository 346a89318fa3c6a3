/*
 * Runs as a loop that feeds the game connection's recvBuffer. Each pass sleeps 50 ms, skips until
 * gameConnection exists and is connected, and then blocks on one read of up to 1024 bytes. A count
 * of 0 closes the stream and socket and raises gameClosed. A count of -1 does the same closing
 * and, during PLAY, shows network error 1 unless the ACCOUNT view is up, then clears isLoading and
 * isShown. Failures are logged and the loop goes on until stopRequested is set.
 */
package com.ralrevex.bbbadugix.net;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.GameState;
import com.ralrevex.bbbadugix.account.ViewState;

import java.io.IOException;

/**
 * Polls gameConnection every 50 ms and appends received bytes to its recvBuffer, until stopRequested is
 * set.
 */
public final class GameSocketReader implements Runnable {
	/**
	 * Checked only at the top of each pass, so a pass blocked in read finishes that read before
	 * the loop can end.
	 */
	public boolean stopRequested = false;
	private GD game;
	private int len;

	public GameSocketReader(GD bbb) {
		this.game = bbb;
		this.stopRequested = false;
		this.len = 0;
	}

	@Override
	final public void run() {
		while (!this.stopRequested) {
			try {
				// The sleep runs on every pass, even after data. Interrupts are ignored, so only
				// stopRequested ends the loop.
				try { Thread.sleep(50); } catch (InterruptedException ex) { }

				if(this.game.gameConnection == null)
					continue;
				if(!this.game.gameConnection.connected) //현재 소켓이 닫힌 상태를 체크함.
					continue;

				if(this.game.gameConnection.input == null || this.game.gameConnection.socket == null) {
					GD.logStreamClosed();
					continue;
				}

				byte[] buffer = new byte[1024];
				// Cleared so that a count from the previous pass is never left in len when this
				// read throws.
				len = 0;
				// Blocks until data, end of stream or an error. Only the first len bytes of the
				// 1024-byte buffer are appended.
				// A read error, such as a reset by the peer, ends the stream as -1 does, unless this app closed the socket itself.
				try { len = this.game.gameConnection.input.read(buffer); }
				catch (IOException ex) { if (this.game.gameConnection.socket == null || this.game.gameConnection.socket.isClosed()) throw ex; len = -1; }
				// A zero-length read closes the socket and raises gameClosed, with no change to status
				// or screen flags.
				if(len == 0) {
					GD.logStreamClosed();
					if(this.game.gameConnection != null) {
						if(this.game.gameConnection.input != null) {
							this.game.gameConnection.input.close();
							this.game.gameConnection.input = null;
						}

						this.game.gameConnection.closeSocket();
						this.game.gameClosed = true;
					}
				} else if(len < 0) {
					// End of stream. Status 1 and clearing isLoading and isShown happen only while
					// the sceneManager is in PLAY.
					GD.logStreamClosed();
					if(this.game.gameConnection != null) {
						if(this.game.gameConnection.input != null) {
							this.game.gameConnection.input.close();
							this.game.gameConnection.input = null;
						}

						this.game.gameConnection.closeSocket();
						if(this.game.sceneManager.state == GameState.PLAY) {
							if(this.game.sceneManager.scene.viewState != ViewState.ACCOUNT) //계정 설정 페이지 아닐때
								this.game.packetHandler.showNetworkError(1);
							// Each flag is cleared only if it is set, so the net effect is that
							// both end up false.
							if(this.game.isLoading)
								this.game.isLoading = false;
							if(this.game.isShown)
								this.game.isShown = false;
						}
					}
				} else {
					// Appends exactly len bytes; the rest of the 1024-byte array is ignored.
					this.game.gameConnection.recvBuffer.write(buffer, len);
				}
			} catch (IOException ioex) {
				// Other failures, a read on a socket this app closed among them, are swallowed, and the next pass tries again.
				GD.logReadError();
			} catch(Exception ex) {
				GD.logReadError();
			}
		}
	}
}
