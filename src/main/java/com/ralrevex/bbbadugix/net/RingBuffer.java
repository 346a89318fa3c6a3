/*
 * A fixed-size circular byte queue: write appends at writePos and read consumes from readPos, each
 * wrapping past the end. count tracks the stored bytes, so a full buffer can be told apart from an
 * empty one even though both have equal positions. Connection.receive also reads the buffer and
 * positions directly, to peek at a packet before read consumes it.
 */
package com.ralrevex.bbbadugix.net;

import com.ralrevex.bbbadugix.GD;

import java.util.Arrays;

public final class RingBuffer
{
	GD game;
	byte[]							buffer;
	int								capacity;
	int								count;
	int								readPos;
	int								writePos;

	public RingBuffer(GD context)
	{
		game = null;
		buffer = null;
		game = context;
	}

	/**
	 * All or nothing: the write is refused if it would exceed capacity. For example, writePos
	 * 20470 and length 20 put 10 bytes at the end and 10 at the start, and leave writePos at 10.
	 */
	public final boolean write(byte[] data, int length)
	{
		boolean result = false;
		if ( (buffer != null) && (length > 0) && (count + length <= capacity) )
		{
			// Wrap around the end of the buffer when needed
			if (writePos + length > capacity)
			{
				int first_length = (capacity - writePos);
				int second_length = (writePos + length) - capacity;
				System.arraycopy(data, 0, buffer, writePos, first_length);
				System.arraycopy(data, first_length, buffer, 0, second_length);
			}
			else
			{
				System.arraycopy(data, 0, buffer, writePos, length);
			}
			writePos = writePos + length;
			if (writePos >= capacity) writePos = writePos - capacity;
			count = count + length;
			result = true;
		}
		return result;
	}

	public final byte[] getBuffer()
	{
		return this.buffer;
	}

	public final int getWritePos()
	{
		return this.writePos;
	}

	public final boolean read(byte[] output, int length)
	{
		boolean result = false;
		if (count >= length)
		{
			if (readPos + length > capacity)
			{
				int first_length = capacity - readPos;
				System.arraycopy(buffer, readPos, output, 0, first_length);
				System.arraycopy(buffer, 0, output, first_length, length - first_length);
			}
			else
			{
				System.arraycopy(buffer, readPos, output, 0, length);
			}
			readPos = readPos + length;
			if (readPos >= capacity) readPos = readPos - capacity;
			count = count - length;
			result = true;
		}
		return result;
	}

	public final int getReadPos()
	{
		return this.readPos;
	}

	public final void init()
	{
		if (buffer == null) buffer = new byte[20480];
		capacity = 20480;
		count = readPos = writePos = 0;
	}

	/**
	 * Zeroes the bytes and sets capacity to 0, so writes fail until init runs.
	 */
	public final void clear()
	{
		if (capacity - 1 > 0) Arrays.fill(buffer, 0, capacity - 1, (byte) 0);
		capacity = count = readPos = writePos = 0;
	}
}
