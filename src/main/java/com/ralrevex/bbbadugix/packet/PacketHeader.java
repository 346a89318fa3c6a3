/*
 * Mirrors the 20-byte packet header as fields plus a raw copy in data. readFrom and readFromOffset
 * copy 20 bytes into data and parse them; writeFields serializes the fields back into data only,
 * so copyTo must follow it to reach a packet buffer. The byte order comes from the game's charset
 * codec.
 */
package com.ralrevex.bbbadugix.packet;

import com.ralrevex.bbbadugix.GD;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PacketHeader
{
	public short  magic;          // 시작 키값 2byte
	public short signal;          // 시그널 값 2byte (암호화 시 키가 더해짐)
	public int dataSize;        // 패킷 DATA 크기를 이곳에 정의
	public  byte  state;            // 패킷 암호화 상태 (1: 평문, 2: 암호화)
	public byte  reserved1;        // 예약 1  
	public byte  reserved2;        // 예약 2
	public byte  reserved3;        // 예약 3
	public short  key;              // 암호화 키 (전송 순번)
	public short  tag;              // 태그
	public int checksum;        // 체크 섬 

	/**
	 * Always exactly 20 bytes; every parse reads from it and every serialization writes to it.
	 */
	public byte[] data =null;       // 헤더 원본 20바이트

	GD game;
	/**
	 * 메모리 초기화 
	 */
	public PacketHeader(GD game)
	{
		super();
		this.game = game;
		this.reset();
	}
	
	/**
	 * data 에서 헤더 필드들을 읽어옵니다. 
	 */
	private void readFields()
	{
		ByteBuffer buffer = ByteBuffer.wrap(data);

		// clear() then returns the position to 0, so reading starts at offset 0.
		game.charsetCodec.setByteOrder(buffer);   
		
		((Buffer) buffer).clear();

		// Offsets are magic 0, signal 2, dataSize 4, state 8, reserved bytes 9 to 11, key 12, tag
		// 14 and checksum 16.
		magic = buffer.getShort(); 
		
		byte b1 = buffer.get();
		byte b2 = buffer.get();
        // The signal is decoded by the codec from its two raw bytes instead of by the buffer's
        // getShort.
        byte[] signalBytes = {b1, b2};

        signal = game.charsetCodec.bytesToShort(signalBytes);
        
		dataSize = buffer.getInt();

		state = buffer.get();
		reserved1 = buffer.get();
		reserved2 = buffer.get();
		reserved3 = buffer.get();

		key = buffer.getShort();
		tag = buffer.getShort();

		checksum = buffer.getInt();
	}

	/**
	 * 메모리 초기화 
	 */
	public final void reset()
	{
		if(data==null) data = new byte[20];

		Arrays.fill(data, (byte)0x00);

		magic		=0;
		signal		=0;
		dataSize	=0;
		state		=0;
		reserved1	=0;
		reserved2	=0;
		reserved3	=0;
		key			=0;
		tag			=0;
		checksum	=0;
	}

	/**
	 * 버퍼 앞부분에서 헤더를 읽어옵니다. 
	 */
	public final void readFrom( final byte[] sourceBuf )
	{
		// Only the first 20 bytes of the source are read; the source must be at least that long.
		System.arraycopy(sourceBuf, 0, data, 0, 20);
		
		readFields();
	}

	/**
	 * 버퍼의 offset 위치에서 헤더를 읽어옵니다. 
	 */
	public final void readFromOffset( final byte[] sourceBuf, final int offset)
	{
		System.arraycopy(sourceBuf, offset, data, 0, 20);

		readFields();
	}

	/**
	 * 필드들을 data 에 쓰기 합니다. 
	 */
	public final void writeFields()
	{
		ByteBuffer buffer = ByteBuffer.wrap(data);

		game.charsetCodec.setByteOrder(buffer);   
		
		((Buffer) buffer).clear();

		buffer.putShort(magic); 
		
        // The signal is encoded through the codec, matching how readFields decodes it.
        byte[] signalBytes = game.charsetCodec.shortToBytes( signal );
      
        buffer.put( signalBytes[0] );
        buffer.put( signalBytes[1] );
        
		buffer.putInt(dataSize);

		buffer.put(state);
		buffer.put(reserved1);
		buffer.put(reserved2);
		buffer.put(reserved3);

		buffer.putShort(key);
		buffer.putShort(tag);

		buffer.putInt(checksum);
	}

	/**
	 * 버퍼에 복사 
	 */
	public final void copyTo( final byte[] buffer )
	{
		// Overwrites only the first 20 bytes of the target and leaves the payload untouched.
		System.arraycopy(data, 0, buffer, 0, 20);
	}
}
