/*
 * Converts between primitives, strings and byte arrays using one byte order and one charset.
 * bigEndian is false after construction and nothing here changes it, so every conversion is
 * little-endian, with the least significant byte first. setByteOrder switches a ByteBuffer to that
 * same order so that buffer reads agree with these helpers.
 */
package com.ralrevex.engine.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteConverter {
	String charset = "UTF-8";
	boolean bigEndian = false;

	public ByteConverter(String charset) {
		this.charset = charset;
		this.bigEndian = false;
	}

	public final short bytesToShort(byte[] bytes) {
		// Little-endian example: {0x34, 0x12} gives 0x1234; masking with 0xff stops negative bytes
		// from sign-extending into the high bits.
		return bigEndian ? (short) (((bytes[0] & 0xff) << 8) | ((bytes[1] & 0xff))) :
			(short) (((bytes[1] & 0xff) << 8) | ((bytes[0] & 0xff)));
	}

	/**
	 * The buffer is changed only when its order differs from the converter's order.
	 */
	public final void setByteOrder(ByteBuffer buffer) {
		if(this.bigEndian == true) {
			if(buffer.order() == ByteOrder.LITTLE_ENDIAN)
				buffer.order(ByteOrder.BIG_ENDIAN);
		}
		else {
			if(buffer.order() == ByteOrder.BIG_ENDIAN)
				buffer.order(ByteOrder.LITTLE_ENDIAN);
		}
	}

	public final byte[] intToBytes(int value) {
		byte[] bytes = new byte[4];
		if(bigEndian) {
			bytes[0] = (byte) (value >> 24);
			bytes[1] = (byte) (value >> 16);
			bytes[2] = (byte) (value >> 8);
			bytes[3] = (byte) (value);
		}
		else {
			// For example, 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; the (byte) cast keeps the
			// low 8 bits of each shifted value.
			bytes[3] = (byte) (value >> 24);
			bytes[2] = (byte) (value >> 16);
			bytes[1] = (byte) (value >> 8);
			bytes[0] = (byte) (value);
		}
		return bytes;
	}

	public final byte[] stringToBytes(String string) {
		byte[] bytes = null;
		try {
			// Returns null if the runtime does not support the charset.
			bytes = string.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;

	}

	public final byte[] shortToBytes(short value) {
		byte[] bytes = new byte[2];
		if(bigEndian) {
			bytes[0] = (byte)(value >> 8);
			bytes[1] = (byte)(value);
		}
		else {
			bytes[1] = (byte)(value >> 8);
			bytes[0] = (byte)(value);
		}

		return bytes;
	}

	/**
	 * Reads only the first four bytes, and an array shorter than four throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final int bytesToInt(byte[] bytes) {
		return bigEndian ? 
				((bytes[0] & 0xff) << 24)|((bytes[1] & 0xff) << 16)| 
				((bytes[2] & 0xff) << 8) |((bytes[3] & 0xff))   :

					((bytes[3] & 0xff) << 24)|((bytes[2] & 0xff) << 16)| 
					((bytes[1] & 0xff) << 8) |((bytes[0] & 0xff));


	}

	public final long bytesToLong(byte[] bytes) {
		// Each byte is widened to long before shifting, because int shifts use the count mod 32
		// and <<56 on an int would shift by only 24.
		return bigEndian ?
				((long)(bytes[0] & 0xff) << 56) |
				((long)(bytes[1] & 0xff) << 48) |
				((long)(bytes[2] & 0xff) << 40) |
				((long)(bytes[3] & 0xff) << 32) |
				((long)(bytes[4] & 0xff) << 24) |
				((long)(bytes[5] & 0xff) << 16) |
				((long)(bytes[6] & 0xff) <<  8) |
				((long)(bytes[7] & 0xff)) :

					((long)(bytes[7] & 0xff) << 56) |
					((long)(bytes[6] & 0xff) << 48) |
					((long)(bytes[5] & 0xff) << 40) |
					((long)(bytes[4] & 0xff) << 32) |
					((long)(bytes[3] & 0xff) << 24) |
					((long)(bytes[2] & 0xff) << 16) |
					((long)(bytes[1] & 0xff) <<  8) |
					((long)(bytes[0] & 0xff));
	}

	public final String bytesToString(byte[] bytes) {
		String ret = null;
		try {
			// trim() removes leading and trailing characters up to space, including NUL characters
			// decoded from zero bytes.
			ret = new String(bytes, charset).trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
