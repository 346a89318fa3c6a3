/*
 * Polls every 50 ms and writes at most one pending packet per pass for its channel: 0 for the
 * lobby, 1 for the game, 2 for chat. For channels 0 and 1, each pass first checks that the
 * connection is connected and has a stream and a socket. It then takes the single pending slot,
 * stamps the header into the packet bytes, writes and flushes through writeToSocket, and empties
 * the slot. The loop runs until stopped is set, as disconnect does.
 */
package com.ralrevex.bbbadugix.net;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.packet.BasePacket;

import java.io.IOException;
import java.io.OutputStream;

public final class SendThread extends Thread
{
	GD game;
	public int channel;
	public boolean stopped;

	private void writeToSocket(byte[] data, int length)
	{
		try
		{
			// Each channel's own connection: 0 the lobby, 1 the game, 2 the chat
			OutputStream out = (this.channel == 1) ? game.gameConnection.out : (this.channel == 2) ? game.chatConnection.out : game.lobbyConnection.out;
			out.write(data, 0, length);
			out.flush();
			// notify needs the stream's monitor, hence the synchronized block; it wakes any thread
			// waiting on out.
			synchronized (out)
			{
				out.notify();
			}
			GD.log();
		}
		catch (IOException ex)
		{
			GD.logError();
			GD.logError();
		}
	}

	@Override
	public final void run()
	{
		while (!this.stopped)
		{
			try
			{
				// An interrupt during this sleep lands in the catch below, after which the loop
				// checks stopped again. Other exceptions are caught the same way, so one failed
				// pass does not end the thread.
				Thread.sleep(50L);
				if ( ( (this.channel != 0) || ( (game.lobbyConnection.connected) && (game.lobbyConnection.out != null) && (game.lobbyConnection.socket != null) ) ) &&
						( (this.channel != 1) || ( (game.gameConnection.connected) && (game.gameConnection.out != null) && (game.gameConnection.socket != null) ) ) )
				{
					if (this.channel == 1)
					{
						if (game.gameConnection.pendingPacket != null)
						{
							Packet data = game.gameConnection.pendingPacket;
							if (data != null)
							{
								this.game.gameConnection.sentCount = (this.game.gameConnection.sentCount + 1);
								PacketHeader header = data.header;
								header.encode();
								header.copyTo(data.getRawData());
								if (this.game.gameConnection.type == 0)
								{
									String str1 = " m send sig " + data.signal + " size " + data.getLength();
									GD.log();
								}
								else if (this.game.gameConnection.type == 1)
								{
									String str2 = " g send sig " + data.signal + " size " + data.getLength();
									GD.log();
								}
								writeToSocket(data.getRawData(), data.getLength());
								// The slot is cleared even when the write failed, since
								// writeToSocket catches the IOException, so a failed packet is
								// dropped rather than retried.
								this.game.gameConnection.pendingPacket = null;
							}
						}
					}
					else if (this.channel == 2)
					{
						if (game.chatConnection.pending != null)
						{
							BasePacket packet = game.chatConnection.pending;
							if (packet != null)
							{
								this.game.chatConnection.sendCount = (this.game.chatConnection.sendCount + 1);
								com.ralrevex.bbbadugix.packet.PacketHeader header = packet.getHeader();
								// The chat header key carries the running send count cut to a
								// short, and the body is encrypted unless header.state is 2.
								header.key = ((short)this.game.chatConnection.sendCount);
								header.writeFields();
								header.copyTo(packet.getBuffer());
								if (header.state != 2) packet.encrypt();
								String str3 = " c send sig " + packet.signal + " size " + packet.getWritePos();
								GD.log();
								writeToSocket(packet.getBuffer(), packet.getWritePos());
								this.game.chatConnection.pending = null;
							}
						}
					}
					else if (this.channel == 0)
					{
						if (this.game.lobbyConnection.pendingPacket != null)
						{
							Packet data = this.game.lobbyConnection.pendingPacket;
							if (data != null)
							{
								this.game.lobbyConnection.sentCount = (this.game.lobbyConnection.sentCount + 1);
								PacketHeader header = data.header;
								header.encode();
								header.copyTo(data.getRawData());
								if (this.game.lobbyConnection.type == 0)
								{
									String str4 = " m send sig " + data.signal + " size " + data.getLength();
									GD.log();
								}
								else if (this.game.lobbyConnection.type == 1)
								{
									String str5 = " g send sig " + data.signal + " size " + data.getLength();
									GD.log();
								}
								writeToSocket(data.getRawData(), data.getLength());
								this.game.lobbyConnection.pendingPacket = null;
							}
						}
					}
				}
			}
			catch (Exception localException2)
			{
				GD.logError();
			}
		}
		GD.log();
	}
}
