/*
 * Builds outgoing packets and reads incoming ones in one byte array that starts with a 4-byte
 * header holding the length and the id. init sets up an empty 4-byte packet, and each write method
 * appends at writePos and then rewrites the length at offset 0. xorEncrypt scrambles the body
 * before sending. load reverses this for received bytes: it unscrambles the body with the same key
 * and sets readPos past the header for the read methods.
 */
package com.ralrevex.bbbadugix.net;

import com.ralrevex.bbbadugix.GD;

import java.util.Arrays;

public final class Packet
{
	private byte[] data;
	/**
	 * Holds 20480 after init; after load it holds the loaded byte count, which bounds readString
	 * and is what getLength reports.
	 */
	private short capacity;
	/**
	 * Starts at 4 and grows in step with header.length, so each append lands right after the
	 * previous one.
	 */
	private short writePos;
	private short readPos;
	public boolean xorIn;
	public boolean xorOut;
	public GD game;
	PacketHeader header;
	public int signal = 0;

	/**
	 * Copies length bytes from readPos and advances readPos; a zero or negative length reads
	 * nothing, and reading past the array makes System.arraycopy throw.
	 */
	private void readBytes(byte[] buffer, int length)
	{
		if (length > 0)
		{
			System.arraycopy(data, this.readPos, buffer, 0, length);
			this.readPos = (short)(this.readPos + (short)length);
		}
	}

	/**
	 * With a size no larger than capacity, as in init's grow(0), it keeps the array and only
	 * clears both XOR flags, reloads the header length and id from bytes 0 and 2, and puts
	 * writePos back at 4.
	 */
	private void grow(short size)
	{
		this.xorOut = false;
		this.xorIn = false;
		if (size > this.capacity)
		{
			byte[] oldData = this.data;
			short oldLength = this.capacity;
			this.capacity = size;
			this.data = new byte[this.capacity + 10];
			Arrays.fill(data, (byte) 0);
			System.arraycopy(oldData, 0, data, 0, oldLength);
		}
		this.header.length = this.data[0];
		this.header.id = this.data[2];
		this.writePos = 4;
	}

	/**
	 * Appends one byte only if the packet stays under capacity, otherwise drops it silently, and
	 * then rewrites the 2-byte length at offset 0; the other write methods follow the same
	 * pattern.
	 */
	public final void writeByte(byte value)
	{
		if (this.header.length + 1 < this.capacity)
		{
			if (this.writePos + 1 >= this.capacity)
			{
				grow((short)(this.capacity + 1 + 20480));
				this.writePos = ((short)(this.writePos + this.header.length));
			}
			byte[] byte_buffer = new byte[1];
			Arrays.fill(byte_buffer, (byte) 0);
			byte_buffer[0] = value;
			System.arraycopy(byte_buffer, 0, data, writePos, byte_buffer.length);
			this.writePos = ((short)(this.writePos + 1));
			this.header.length = ((short)(this.header.length + 1));
			byte[] header_buffer = new byte[2];
			Arrays.fill(header_buffer, (byte) 0);
			header_buffer = game.charsetCodec.shortToBytes(this.header.length);
			System.arraycopy(header_buffer, 0, this.data, 0, header_buffer.length);
		}
	}

	/**
	 * The byte cast keeps only the key's low 8 bits, so a key of 0x1234 acts as 0x34. A key of
	 * zero or below is replaced by header.length, and xorOut keeps a second call from undoing the
	 * first.
	 */
	public final void xorEncrypt(int signal)
	{
		if (!this.xorOut)
		{
			this.xorOut = true;
			int mkey = signal;
			if (mkey <= 0) mkey = this.header.length;
			// Scramble everything after the 4-byte header
			for (short i = 0; i < this.header.length - 4; i = (short)(i + 1)) this.data[(i + 4)] = ((byte)(this.data[(i + 4)] ^ mkey));
		}
	}

	/**
	 * Allocates 20480 bytes plus 10 spare, all zero, and writes length 4 and the given id into the
	 * header bytes; a signal of 32767 leaves the id at 0.
	 */
	public final void init(GD context, short signal)
	{
		this.game = context;
		this.header = new PacketHeader(game);
		this.capacity = 20480;
		this.xorOut = false;
		this.xorIn = false;
		if (this.capacity > 0)
		{
			this.data = new byte[this.capacity + 10];
			Arrays.fill(this.data, (byte) 0);
			this.header.length = this.data[0];
			this.header.id = this.data[2];
			grow((short)0);
			if (signal != 32767) header.id = signal;
			this.header.length = 4;
			byte[] header_data = new byte[2];
			Arrays.fill(header_data, (byte) 0);
			header_data = this.game.charsetCodec.shortToBytes(this.header.length);
			System.arraycopy(header_data, 0, this.data, 0, header_data.length);
			header_data = new byte[2];
			Arrays.fill(header_data, (byte) 0);
			header_data = this.game.charsetCodec.shortToBytes(this.header.id);
			System.arraycopy(header_data, 0, this.data, 2, header_data.length);
		}
		else
		{
			this.data = null;
		}
	}

	/**
	 * Counts one byte beyond the encoded string for a terminator that is never written: the array
	 * is zero-filled, so the byte after the string is already 0 for readString to find. Null
	 * strings and strings of 20480 or more chars are dropped.
	 */
	public final void writeString(String data)
	{
		if ( (data != null) && (data.length() < 20480) )
		{
			byte[] byte_string = game.charsetCodec.stringToBytes(data);
			short string_length = (short)(byte_string.length + 1);
			if (this.header.length + string_length < this.capacity)
			{
				if (this.writePos + string_length >= this.capacity)
				{
					grow((short)(this.capacity + string_length + 20480));
					this.writePos = ((short)(this.writePos + this.header.length));
				}
				System.arraycopy(byte_string, 0, this.data, this.writePos, byte_string.length);
				this.writePos = ((short)(this.writePos + string_length));
				this.header.length = ((short)(this.header.length + string_length));
				byte[] header_data = new byte[2];
				Arrays.fill(header_data, (byte) 0);
				header_data = game.charsetCodec.shortToBytes(this.header.length);
				System.arraycopy(header_data, 0, this.data, 0, header_data.length);
			}
		}
	}

	public final void writeShort(short value)
	{
		if (this.header.length + 2 < this.capacity)
		{
			if (this.writePos + 2 >= this.capacity)
			{
				grow((short)(this.capacity + 2 + 20480));
				this.writePos = ((short)(this.writePos + this.header.length));
			}
			byte[] short_bytes = new byte[2];
			Arrays.fill(short_bytes, (byte) 0);
			short_bytes = game.charsetCodec.shortToBytes(value);
			System.arraycopy(short_bytes, 0, this.data, this.writePos, short_bytes.length);
			this.writePos = ((short)(this.writePos + 2));
			this.header.length = ((short)(this.header.length + 2));
			byte[] header_data = new byte[2];
			Arrays.fill(header_data, (byte) 0);
			header_data = game.charsetCodec.shortToBytes(this.header.length);
			System.arraycopy(header_data, 0, this.data, 0, header_data.length);
		}
	}

	public final void writeBool(boolean value)
	{
		if (this.header.length + 1 < this.capacity)
		{
			if (this.writePos + 1 >= this.capacity)
			{
				grow((short)(this.capacity + 1 + 20480));
				this.writePos = ((short)(this.writePos + this.header.length));
			}
			byte[] boolean_bytes = new byte[1];
			Arrays.fill(boolean_bytes, (byte) 0);
			boolean_bytes[0] = (value ? (byte)1 : (byte)0);
			System.arraycopy(boolean_bytes, 0, this.data, this.writePos, boolean_bytes.length);
			this.writePos = ((short)(this.writePos + 1));
			this.header.length = ((short)(this.header.length + 1));
			byte[] header_data = new byte[2];
			Arrays.fill(header_data, (byte) 0);
			header_data = game.charsetCodec.shortToBytes(this.header.length);
			System.arraycopy(header_data, 0, this.data, 0, header_data.length);
		}
	}

	/**
	 * Copies the received bytes, reads the header and unscrambles the body with GD.sessionSalt,
	 * the key send uses, or with header.length if the salt is zero or below. For example, a
	 * 10-byte packet gets bytes 4..9 unscrambled, readPos 4 and capacity 10. length must not
	 * exceed the array, which holds 20480 bytes when allocated here.
	 */
	public final boolean load(GD context, byte[] byte_data, int length)
	{
		boolean result = false;
		this.game = context;
		if (this.data == null) this.data = new byte[20480];
		if (this.header == null) this.header = new PacketHeader(game);
		Arrays.fill(this.data, (byte) 0);
		this.game = context;
		if (this.data == null) this.data = new byte[20480];
		if (this.header == null) this.header = new PacketHeader(game);
		this.capacity = 0;
		this.readPos = 0;
		this.xorIn = false;
		Arrays.fill(this.data, (byte) 0);
		this.header.reset();
		if (this.data != null)
		{
			System.arraycopy(byte_data, 0, this.data, 0, length);
			this.header.loadBytes(this.data);
			int mkey = GD.sessionSalt;
			if (!this.xorIn)
			{
				this.xorIn = true;
				if (mkey <= 0) mkey = this.header.length;
				for (short i = 0; i < this.header.length - 4; i = (short)(i + 1))
					this.data[(i + 4)] = ((byte)(this.data[(i + 4)] ^ mkey));
			}
			this.readPos += 4;
			this.capacity += length;
			result = true;
		}
		return result;
	}

	public final byte[] getData()
	{
		return this.data;
	}

	public final void writeInt(int value)
	{
		if (this.header.length + 4 < this.capacity)
		{
			if (this.writePos + 4 >= this.capacity)
			{
				grow((short)(this.capacity + 4 + 20480));
				this.writePos = ((short)(this.writePos + this.header.length));
			}
			byte[] int_bytes = new byte[4];
			Arrays.fill(int_bytes, (byte) 0);
			int_bytes = game.charsetCodec.intToBytes(value);
			System.arraycopy(int_bytes, 0, this.data, this.writePos, int_bytes.length);
			this.writePos = ((short)(this.writePos + 4));
			this.header.length = ((short)(this.header.length + 4));
			byte[] header_bytes = new byte[4];
			Arrays.fill(header_bytes, (byte) 0);
			header_bytes = game.charsetCodec.shortToBytes(this.header.length);
			System.arraycopy(header_bytes, 0, data, 0, header_bytes.length);
		}
	}

	/**
	 * Only a byte of exactly 1 reads as true.
	 */
	public final boolean readBool()
	{
		byte[] boolean_byte = new byte[1];
		readBytes(boolean_byte, 1);
		return boolean_byte[0] == 1;
	}

	public final byte readByte()
	{
		byte[] byte_data = new byte[1];
		readBytes(byte_data, 1);
		return byte_data[0];
	}

	public final short readShort()
	{
		byte[] short_bytes = new byte[2];
		readBytes(short_bytes, 2);
		short value = game.charsetCodec.bytesToShort(short_bytes);
		return value;
	}

	public final int readInt()
	{
		byte[] int_bytes = new byte[4];
		readBytes(int_bytes, 4);
		int value = game.charsetCodec.bytesToInt(int_bytes);
		return value;
	}

	/**
	 * Scans from readPos for a zero byte before capacity, returns the bytes before it and steps
	 * readPos past the zero; if no zero byte is found, readPos stays where it is and bytesToString
	 * gets null.
	 */
	public final String readString()
	{
		int terminate = readPos;
		while (terminate < this.capacity)
		{
			if (this.data[terminate] == 0)
			{
				int length = terminate - this.readPos;
				byte[] str_buffer = new byte[length];
				readBytes(str_buffer, terminate - this.readPos);
				this.readPos = ((short)(this.readPos + 1));
				String str_value = game.charsetCodec.bytesToString(str_buffer);
				return str_value;
			}
			terminate = (short)(terminate + 1);
		}
		return game.charsetCodec.bytesToString(null);
	}

	public final long readLong()
	{
		byte[] long_bytes = new byte[8];
		readBytes(long_bytes, 8);
		long value = game.charsetCodec.bytesToLong(long_bytes);
		return value;
	}

	public final byte[] getRawData()
	{
		return this.data;
	}

	/**
	 * Reports capacity, not header.length: 20480 for a packet built by init, and the received
	 * count for one filled by load.
	 */
	public final int getLength()
	{
		return this.capacity;
	}
}
