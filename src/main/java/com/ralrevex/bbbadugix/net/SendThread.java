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
			OutputStream out = (this.channel == 1) ? game.bitmapB.out : (this.channel == 2) ? game.textureCache.out : game.bitmapA.out;
			out.write(data, 0, length);
			out.flush();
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
				Thread.sleep(50L);
				if ( ( (this.channel != 0) || ( (game.bitmapA.connected) && (game.bitmapA.out != null) && (game.bitmapA.socket != null) ) ) &&
						( (this.channel != 1) || ( (game.bitmapB.connected) && (game.bitmapB.out != null) && (game.bitmapB.socket != null) ) ) )
				{
					if (this.channel == 1)
					{
						if (game.bitmapB.pendingPacket != null)
						{
							Packet data = game.bitmapB.pendingPacket;
							if (data != null)
							{
								this.game.bitmapB.sentCount = (this.game.bitmapB.sentCount + 1);
								PacketHeader header = data.header;
								header.encode();
								header.copyTo(data.getRawData());
								if (this.game.bitmapB.type == 0)
								{
									String str1 = " m send sig " + data.signal + " size " + data.getLength();
									GD.log();
								}
								else if (this.game.bitmapB.type == 1)
								{
									String str2 = " g send sig " + data.signal + " size " + data.getLength();
									GD.log();
								}
								writeToSocket(data.getRawData(), data.getLength());
								this.game.bitmapB.pendingPacket = null;
							}
						}
					}
					else if (this.channel == 2)
					{
						if (game.textureCache.pending != null)
						{
							BasePacket packet = game.textureCache.pending;
							if (packet != null)
							{
								this.game.textureCache.sendCount = (this.game.textureCache.sendCount + 1);
								com.ralrevex.bbbadugix.packet.PacketHeader header = packet.getHeader();
								header.key = ((short)this.game.textureCache.sendCount);
								header.writeFields();
								header.copyTo(packet.getBuffer());
								if (header.state != 2) packet.encrypt();
								String str3 = " c send sig " + packet.signal + " size " + packet.getWritePos();
								GD.log();
								writeToSocket(packet.getBuffer(), packet.getWritePos());
								this.game.textureCache.pending = null;
							}
						}
					}
					else if (this.channel == 0)
					{
						if (this.game.bitmapA.pendingPacket != null)
						{
							Packet data = this.game.bitmapA.pendingPacket;
							if (data != null)
							{
								this.game.bitmapA.sentCount = (this.game.bitmapA.sentCount + 1);
								PacketHeader header = data.header;
								header.encode();
								header.copyTo(data.getRawData());
								if (this.game.bitmapA.type == 0)
								{
									String str4 = " m send sig " + data.signal + " size " + data.getLength();
									GD.log();
								}
								else if (this.game.bitmapA.type == 1)
								{
									String str5 = " g send sig " + data.signal + " size " + data.getLength();
									GD.log();
								}
								writeToSocket(data.getRawData(), data.getLength());
								this.game.bitmapA.pendingPacket = null;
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
