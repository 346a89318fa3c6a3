/*
 * Holds a packet's 4-byte header and converts between those bytes and the length and id shorts,
 * length first, in the byte order that game.charsetCodec sets on the buffer.
 */
package com.ralrevex.bbbadugix.net;

import com.ralrevex.bbbadugix.GD;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PacketHeader
{
	private GD game;
	public byte[] bytes;
	public short length;
	public short id;

	public PacketHeader(GD context)
	{
		game = null;
		bytes = null;
		game = context;
		reset();
	}

	public final void reset()
	{
		if (this.bytes == null) this.bytes = new byte[4];
		Arrays.fill(this.bytes, (byte) 0);
		this.length = (this.id = 0);
	}

	public final void loadBytes(byte[] header_data)
	{
		System.arraycopy(header_data, 0, this.bytes, 0, 4);
		decode();
	}

	final void encode()
	{
		// clear puts the position back at 0, so length always fills bytes 0..1 and id fills bytes
		// 2..3.
		ByteBuffer header_buffer = ByteBuffer.wrap(this.bytes);
		game.charsetCodec.setByteOrder(header_buffer);
		((Buffer) header_buffer).clear();
		header_buffer.putShort(this.length);
		header_buffer.putShort(this.id);
	}

	public final void copyTo(byte[] output_data)
	{
		System.arraycopy(this.bytes, 0, output_data, 0, 4);
	}

	final void decode()
	{
		ByteBuffer header_buffer = ByteBuffer.wrap(this.bytes);
		game.charsetCodec.setByteOrder(header_buffer);
		((Buffer) header_buffer).clear();
		this.length = header_buffer.getShort();
		this.id = header_buffer.getShort();
	}
}
