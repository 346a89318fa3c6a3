/*
 * Sends a chat line as a 4-byte value 300, a 32-byte nickname and a 1024-byte message, which with
 * the header makes 1080 bytes. It parses a reply with the same layout into serverId, nameBytes and
 * messageBytes.
 */
package com.ralrevex.bbbadugix.packet;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.net.PacketType;

import java.util.Arrays;

public final class ChatPacket extends BasePacket
{
	// 멤버 구조체 선언
	public int  serverId;
	public  byte[] nameBytes;
	public  byte[] messageBytes;

	/**
	 * 메모리 초기화
	 */
	public ChatPacket(GD game)
	{
		super();
		this.game = game;
		init (this.game);

		serverId = 0;
		nameBytes = new byte[32];
		messageBytes = new byte[1024];
	
		Arrays.fill(nameBytes, (byte)0);
		Arrays.fill(messageBytes, (byte)0);
	}

	/**
	 * 패킷 변수 설정
	 */
	public final boolean sendChat(final String message)
	{
		signal = PacketType.CLIENT_MSG_CHATTING.getValue();

		// 버퍼 포지션 초기화
		beginPacket(signal);
	
		writeInt(300);

		// name
		final byte[] nameData = game.charsetCodec.stringToBytes(game.session.getNickName());      
		// These local arrays shadow the fields, so sending leaves the fields holding the last
		// reply.
		byte[] nameBytes = new byte[32];
		Arrays.fill(nameBytes, (byte)0);

		if( nameData != null ) System.arraycopy(nameData, 0, nameBytes, 0, Math.min(nameData.length, 32));         

		// text
		final byte[] messageData = game.charsetCodec.stringToBytes(message);
		byte[] messageBytes = new byte[1024];
		Arrays.fill(messageBytes, (byte)0);

		// Text longer than 1024 bytes is cut; shorter text is zero-padded to the fixed width.
		if(messageData != null) System.arraycopy(messageData, 0, messageBytes, 0, Math.min(messageData.length, 1024));               

		writeBytes(nameBytes, 32 );
		writeBytes(messageBytes, 1024);

		return true;
	}

	public final boolean receiveReply(byte stream[], final int bytesRead)
	{
		if( !receive( stream, bytesRead ) ) return false;
		byte[] tempBuf = new byte[4];
		
		// The reply order is int, name and message, and the reads must follow that order.
		readBytes(tempBuf, 4);          
		serverId = game.charsetCodec.bytesToInt(tempBuf);
		
		readBytes(nameBytes, 32);

		readBytes(messageBytes, 1024);
		
		return true;
	}
}
