/*
 * Builds and parses one network message in a reusable 10240-byte buffer laid out as a 20-byte
 * header followed by the payload. Sending takes beginPacket, then writeInt and writeBytes in
 * payload order, then encrypt, which scrambles dataSize bytes and so belongs after the last write.
 * Each write re-reads the header from the buffer, grows dataSize and writes it back, which keeps
 * the shared header object and the buffer's first 20 bytes in step. receive copies incoming bytes
 * in, undoes the scrambling when state is 2, checks the checksum and leaves readPos at the payload
 * so subclasses can read it field by field.
 */
package com.ralrevex.bbbadugix.packet;

import com.ralrevex.bbbadugix.GD;

import java.util.Arrays;

public class BasePacket
{
	public GD game;
	public  int signal = 0;        // 요청 이벤트
	int      writePos;        // 작성 위치
	int      readPos;         // 읽기 위치

	byte 		 buffer[]            =  null;    // 패킷 버퍼 포인터
	PacketHeader header             =  null;    // 패킷 헤더 클레스의 포인터

	/**
	 * 암호화 부분
	 */
	public final void encrypt()
	{
		int       index;
		int       sum;
		int       key;

		byte[] temp = buffer;

		// A state of 2 returns before anything changes, so a second call never scrambles the
		// payload twice.
		header.readFrom(buffer);

		// 상태 2 는 이미 암호화된 패킷
		if( header.state == 2 ) return;
		// 전송 데이터의 시그널을 헤더멤버에 다시 설정
		temp = buffer;
		header.readFrom(temp);

		header.signal = (short)signal;

		if( header.state == 2 ) return;

		key = game.scrambleTable[header.key & 0x00FF] & 0xFF;

		// The checksum starts from the low-byte table entry masked with 0x74; receive recomputes
		// this same starting value.
		header.checksum = key & 0x74;

		// 헤더(20바이트) 뒤의 데이터를 암호화하며 체크섬을 누적한다.
		for( index = 0 ; index < header.dataSize; index++ )
		{
			sum = header.checksum;
			sum += temp[20 + index] & 0x39;
			header.checksum = sum;

			key = game.scrambleTable[(header.key+57) & 0x00FF];

			temp[20 + index] += key;
			temp[20 + index] ^= key;
		}

		// The unshifted signal is added to the checksum before the signal is offset by the key;
		// receive depends on this when it compares checksum minus its own sum with the restored
		// signal.
		sum = header.checksum;
		sum += header.signal;
		header.checksum = sum;

		key = game.scrambleTable[header.key & 0x00FF] & 0xFF;
		header.signal = (short)(header.signal+key);
		header.state = (byte)2;

		short l =  header.signal;
		byte s =  header.state;
		int  c =  header.checksum;

		// Re-reading the buffer restores the unchanged header fields, and the three changed values
		// are put back before the header is serialized.
		temp = buffer;
		header.readFrom(temp);
		header.signal = l;
		header.state = s;
		header.checksum = c;

		header.writeFields();

		header.copyTo(buffer); 
	
	}

	/**
	 *  패킷을 초기화 합니다.
	 *    packetSignal -> 게임 이벤트 값 
	 */
	public final void beginPacket(final int packetSignal)
	{
		// init clears the buffer and resets the header, so dataSize restarts at 0 for the new
		// payload.
		this.init(game);

		// 데이터는 20바이트 헤더 뒤부터 쓴다.
		writePos = 20;

		header.readFrom(buffer);
		header.magic = (short)30591;
		header.signal = (short)packetSignal;
		header.state = (byte)1;

		header.writeFields();
		header.copyTo(buffer); 
	}
	/**
	 *  버퍼 포지션 초기화 
	 */
	public final void init(final GD g)
	{
		this.game = g;
		// The buffer and header are allocated once and then reused by every later packet.
		if( buffer == null ) buffer = new byte[10240];
		if( header == null ) header = new PacketHeader(this.game);

		writePos = 0;
		readPos = 0;

		Arrays.fill(buffer, (byte)0x00);

		header.reset();
	}

	public final void writeInt(final int value)
	{
		header.readFrom(buffer);
		
		byte[] arr = game.charsetCodec.intToBytes(value);
		System.arraycopy(arr, 0, buffer, writePos, 4);
	
		writePos += 4;

		// dataSize counts only payload bytes, never the 20 header bytes.
		header.dataSize = header.dataSize + 4;
		
		header.writeFields();
		header.copyTo(buffer); 
	}
	
	/**
	 * 수신한 데이터를 버퍼에 쓰고, 암호화된 패킷이면 복호화합니다.
	 */
	public final boolean receive(final byte[] packetData, final int size)
	{
		int   i;
		int   key;      // 알고리즘 키
		int   checkSum; // 패킷 체크 섬

		// 패킷 초기화
		this.init(game);

		if( buffer == null ) return false;

		// Rejects negative sizes and any size that would overflow either array before anything is
		// copied.
		if( packetData == null || size < 0 || size > buffer.length || size > packetData.length ) return false;

		// 데이터를 버퍼에 쓰기
		System.arraycopy(packetData, 0, buffer, 0, size);
		header.readFrom(buffer);

		// Packets in any other state skip decryption and are accepted as they are.
		if( header.state == 2 )
		{
			header.readFromOffset( buffer, readPos );
			// 복호화 부분
			if( header.state == 2 )
			{
				// readPos is still 0 here, so the payload must fit in the 10220 bytes after the
				// header.
				if( header.dataSize < 0 || header.dataSize > buffer.length - readPos - 20 ) return false;
				// 여기서는 header.key 자체로 하면 65535만큼이 나와서 데이터 오류가 있기 때문에 0xff값을 and 시킨다.
				key = game.scrambleTable[header.key & 0xff] & 0xff;

				header.signal -= key;
				checkSum = (key & 0x74);

				for( i = 0 ; i < header.dataSize ; i++ )
				{
					key = game.scrambleTable[(header.key+57) & 0xff];       
					// Reverses encrypt byte by byte: (b' ^ k) - k gives the plain byte back.
					buffer[readPos + 20 + i] ^= key;
					buffer[readPos + 20 + i] -= key;

					checkSum += (buffer[readPos + 20 + i] & 0x39);
				}

				// A mismatch returns false and leaves the payload already decrypted in the buffer.
				if( (header.checksum - checkSum) != header.signal ) return false;
				// 해커 체크 끝
				
				header.state = (byte)1;

				short l = header.signal;
				byte s = header.state;
				header.readFromOffset(buffer, readPos);
				header.signal = l;
				header.state = s;

				header.writeFields();

				byte[] x = header.data;
				// Writes the header back with state 1 and the restored signal, so the buffer ends
				// up holding a plain packet.
				System.arraycopy(x, 0, buffer, readPos, 20);
			}
			else
			{
				return false;
			} 
		}

		// Puts readPos at the first payload byte for readBytes; writePos becomes the total
		// received length.
		readPos += 20;
		writePos = size; 

		return true; 
	}
	public final byte[] getBuffer()
	{
		return buffer;
	}
	
	public final int getWritePos()
	{
		return writePos;
	}
	
	public final void writeBytes(final byte[] pData, final int size)
	{
		if( size != 0 && pData != null )
		{
			header.readFrom(buffer);            
			System.arraycopy(pData, 0, buffer, writePos, size);
			writePos += size;

			header.dataSize = header.dataSize + size;

			header.writeFields();
			header.copyTo(buffer); 
		}
	}
	
	public final PacketHeader getHeader()
	{
		return header;
	}
	
	/**
	 * 패킷 버퍼의 현재 읽기 위치에서 size 바이트를 data 로 복사한다.
	 */
	public final void readBytes(final byte[] data, final int size)
	{
		// Copies without bounds checks and advances readPos, so fields must be read in the same
		// order they were written.
		if( size > 0 )
		{
			System.arraycopy(buffer, readPos, data, 0, size);
			readPos += size;
		}
	}
}
