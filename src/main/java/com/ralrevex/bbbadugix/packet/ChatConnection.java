/*
 * Keeps one TCP link to the chat server and turns the bytes in its ring buffer into packets for
 * game.packetHandler. connect opens the socket with a 3000 ms timeout and wraps its streams, and
 * start launches a ChatSocketReader on its own thread. receivePackets takes at most one complete
 * packet per call from the ring buffer. sendPacket stamps each outgoing packet with a running
 * count as its header key, encrypts it unless its state is 2, writes it, and calls disconnect if
 * the write fails. Receiving and sending both go through game.chatConnection, so they act on the
 * instance the game holds.
 */
package com.ralrevex.bbbadugix.packet;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.net.RingBuffer;
import com.ralrevex.bbbadugix.net.SendThread;
import com.ralrevex.bbbadugix.net.ChatSocketReader;
import com.ralrevex.engine.util.StepTimer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class ChatConnection
{
	public Socket socket = null;
	/**
	 * Counts packets sent since start last set it to 0; each value is cast to short for the header
	 * key, so after 32767 sends the key turns negative.
	 */
	public  int sendCount = 0;
	public RingBuffer ringBuffer = null;

	private byte[] packetBuf = null; // 패킷 수신 버퍼
	/**
	 * Receives each packet read out of the ring buffer and is the array handed to packetHandler;
	 * both buffers are 20480 bytes, the ring size that receivePackets assumes.
	 */
	private byte[] readBuf = null;

	public  boolean connected = false;
	public   Thread thread = null;
	public ChatSocketReader receiveTask = null;

	public  BufferedOutputStream out = null;// 서버로 Send Data를 보낼 OutputStream
	public  BufferedInputStream in = null; // 서버로 부터 data를 받을 InputStream

	public StepTimer     clock = null;           // 타이머
	public   BasePacket       pending =null; 

	public SendThread sender = null; 

	public interface Listener { void onDisconnected(); }
	public Listener listener = null;
	
	private GD game;

	public ChatConnection(GD game)
	{
		super();

		this.game = game;
		connected = false;
		if (ringBuffer == null)
		{
			ringBuffer = new RingBuffer(this.game);
		}

		ringBuffer.init();

		if (packetBuf == null)
			packetBuf = new byte[20480];

		if (readBuf == null)
			readBuf = new byte[20480];

		if (clock == null)
			clock = new StepTimer();

		clock.setPeriod(0.05F);
		pending = null;
	}
	/**
	 * Checks the ring buffer once and, if a whole valid packet sits at its read position, reads it
	 * into readBuf and passes it on; a partial or rejected packet only produces a log call. The
	 * header is parsed in place first, so nothing is taken out until the full length is known to
	 * be there.
	 */
	public final void receivePackets()
	{
		try {

			int packetDataSize = 0;
			int dataReadSize = 0;
			
			ChatConnection connection = game.chatConnection; 

			try
			{
				/** 접속이 유지되고 있으면 처리를 합니다. */
				if( connection.connected &&  connection.out != null && connection.socket != null )
				{
					int signal[] = new int[1];
					byte[] stream = connection.readBuf;

					// readBuf is zeroed on every call, so the bytes after a shorter packet are not
					// left over from the previous one.
					Arrays.fill(stream,  0, 20480, (byte)0);        
					byte[] ringBuffer = connection.ringBuffer.getBuffer();
					int _wp = connection.ringBuffer.getWritePos();
					int _rp = connection.ringBuffer.getReadPos();

					ReceiveResult resultReceived;

					if( _wp ==  _rp )
					{
						resultReceived = ReceiveResult.HEAD_TAIL_MATCH;
					}
					else
					{
						int availableSize; 
						// 전체길이
						if (_wp > _rp)
						{
							availableSize = _wp - _rp;
						}
						else
						{
							// The unread bytes wrap past the end: with rp 20470 and wp 30 there
							// are 10 + 30 = 40 bytes.
							availableSize = (20480 - _rp) + _wp ;
						}

						if( availableSize < 20 )
						{
							// 헤더만큼도 받지 못한 경우
							resultReceived = ReceiveResult.NOT_RECEIVE;
						}
						else
						{
							PacketHeader tempheader = new PacketHeader(connection.game);

							// 예외처리 ( 길이가 버퍼 사이즈를 넘어가는 경우가 있음 )
							byte[] temp1 = new byte[64];
							
							// A header that starts fewer than 20 bytes before the end is joined in
							// temp1; with rp 20470, 10 bytes come from the end and 10 from index
							// 0.
							if( 20480 - _rp < 20 )
							{
								Arrays.fill(temp1, (byte)0);
								int sp = 20480 - _rp;
								System.arraycopy(ringBuffer, _rp,  temp1, 0, sp);                        
								System.arraycopy(ringBuffer, 0, temp1, sp, 20 - sp);
								tempheader.readFrom( temp1  );
							}
							else
							{
								tempheader.readFromOffset( ringBuffer, _rp);
							}

							if( tempheader.magic != 30591 )
							{
								int v = tempheader.magic;
								String debugBuf = "E_PACKET_NOISE_RETURN h " + Integer.toString(v) + " 30591";
								GD.debugLog();

								// bad packet
								resultReceived = ReceiveResult.NOISE_RETURN;
							} 
							else if( tempheader.dataSize < 0 || tempheader.dataSize >= 20480 )
							{                        
								String debugBuf = "E_PACKET_DETECT_HACKING " + Integer.toString(tempheader.dataSize - 20480);
								GD.debugLog();
								resultReceived = ReceiveResult.DETECT_HACKING; 
							}
							else
							{
								// dataSize is now 0 to 20479, and adding the 20-byte header gives
								// the packet length; for example dataSize 100 needs 120 unread
								// bytes before the packet is taken.
								packetDataSize = tempheader.dataSize + 20;
								
								if( availableSize < packetDataSize )
								{
									String debug = "E_PACKET_NOT_RECEIVE " + Integer.toString(packetDataSize - availableSize);
									GD.debugLog();
									resultReceived = ReceiveResult.NOT_RECEIVE;
								}
								else if( packetDataSize >= 20480 )
								{                        
									String debug = "E_PACKET_DETECT_HACKING over " + Integer.toString(packetDataSize - 20480);
									GD.debugLog();
									resultReceived = ReceiveResult.DETECT_HACKING;
								}
								else
								{
									// The packet is contiguous when wp is ahead of rp, or when it
									// ends before the ring's end; otherwise it is copied in two
									// parts.
									if (_wp > _rp)
									{
										Arrays.fill(connection.packetBuf, (byte)0);
										
										System.arraycopy(ringBuffer, _rp, connection.packetBuf, 0, packetDataSize);
									}
									else if ((20480 - _rp) > packetDataSize)
									{
										Arrays.fill(connection.packetBuf, (byte)0);
										System.arraycopy(ringBuffer, _rp, connection.packetBuf, 0, packetDataSize);
									}
									else
									{
										// 링 버퍼 끝에서 잘린 패킷은 앞부분과 이어 붙인다.
										int sp = 20480 - _rp;
										// For example rp 20400 and a 100-byte packet: 80 bytes
										// from the end, then 20 from index 0.
										System.arraycopy(ringBuffer, _rp,  connection.packetBuf, 0, sp);                        
										System.arraycopy(ringBuffer, 0, connection.packetBuf, sp, packetDataSize - sp);
									}

									resultReceived = ReceiveResult.ALL_RECEIVE;                        
								} 
							}
						} 
					}


					switch( resultReceived )
					{
					case HEAD_TAIL_MATCH:
						break;

					case NOISE_RETURN:
						GD.debugLog();
						break;

					case NOT_RECEIVE:
						GD.debugLog();
						break;

					case DETECT_HACKING:
						GD.debugLog();
						break;

					case ALL_RECEIVE:
					{
						// The size is parsed again from packetBuf, and only this case reads from
						// the ring buffer; the other results leave it untouched in this method.
						PacketHeader bodyHeader = new PacketHeader(connection.game);
						bodyHeader.readFrom(connection.packetBuf);
						dataReadSize = bodyHeader.dataSize + 20;
						connection.ringBuffer.read(stream, dataReadSize);

						// The header is checked a second time on the bytes actually read into
						// stream; on a wrong magic value or a state other than 2, dataReadSize
						// becomes 0 and nothing reaches packetHandler.
						PacketHeader header = new PacketHeader(connection.game);

						header.readFrom(stream);

						if (header.magic != 30591)
						{
							GD.debugLog();
							dataReadSize = 0;
							break;
						}

						if (header.state != 2)
						{
							GD.debugLog();
							dataReadSize = 0;
							break;
						}

						// The signal is unscrambled with the table entry picked by the key's low
						// byte: a key of 0x0105 uses entry 5, and that entry's unsigned value is
						// subtracted from header.signal.
						int key = connection.game.scrambleTable[header.key & 0x00FF] & 0xFF;
						signal[0] = header.signal - key;
					} break;

					default:
						GD.debugLog();
						break;
					}

					// 받은 패킷을 packetHandler 로 넘긴다.
					if (dataReadSize > 0)
					{
						if( signal[0] != 106 &&  signal[0] != 16)
						{
							String debugMessage = " c recv SIG " + Integer.toString(signal[0]) + "  size " + Integer.toString(dataReadSize);
							GD.debugLog();
						}

						// The length passed includes the 20-byte header, and readBuf holds the
						// header followed by the body.
						connection.game.packetHandler.handlePacket( signal[0], dataReadSize, connection.readBuf);
					}
				} 

				if( connection.game.debugMode )
				{
					GD.debugLog();
				}

				return ;
			} 
			catch (Exception e)
			{
				GD.logError();
			} 

		} 
		catch (Exception e)
		{
			GD.logError();
		} 
	}

	/**
	 * 패킷 전송 함수 
	 */
	public final void sendPacket( final BasePacket packet )
	{
		if (packet != null)
		{
			sendCount++;

			// The key is set before writeFields and copyTo, so it is part of the bytes copied into
			// packet.buffer.
			packet.header.key = (short) sendCount;
			packet.header.writeFields();
			packet.header.copyTo(packet.buffer);                                      

			// 암호화 부분
			if (packet.header.state != 2)
			{
				// encrypt runs after the header has been copied into packet.buffer; on the
				// receiving side, receivePackets accepts only headers whose state is 2.
				packet.encrypt();
			}

			if( packet.signal != 106 &&  packet.signal != 16)
			{                
				String debugMessage = " chat send sig " + Integer.toString(packet.signal) + " size " + Integer.toString(packet.writePos);
				GD.debugLog();
			}               

			byte[] tempstream = packet.buffer;
			int tempSize = packet.writePos;

			try
			{
				// Writes writePos bytes through game.chatConnection.out, and flush sends them out
				// of the BufferedOutputStream at once.
				game.chatConnection.out.write(tempstream, 0, tempSize);
		        
				// 버퍼 채워서 전송
				game.chatConnection.out.flush();

				GD.debugLog();

			} catch (IOException e) {

				GD.logError();
				GD.logError();
				// The connection is gone: the next chat line connects again
				disconnect();
			}
		} 
	}

	/**
	 * 접속 시도 
	 */
	public final boolean connect( final String ip, final int  port)
	{
		try 
		{
			boolean isConnected = true;				

			if (ringBuffer == null)
			{
				ringBuffer = new RingBuffer(game);
			}

			ringBuffer.init();
			
			InetSocketAddress sockAddr = new InetSocketAddress(ip, port);
			
			socket = new Socket();
			try {
				socket.connect(sockAddr, 3000);

				if(socket.isConnected())
				{
					GD.debugLog();
					isConnected = true;
					
				}
				else
				{
					isConnected = false;
				}

			} catch(ConnectException e) {
				GD.logException(e);
				GD.logError();
				isConnected = false;
			} catch (UnknownHostException e) {
				GD.logError();
				isConnected = false;
			} catch (IOException e) {
				GD.logError();
				isConnected = false;
			}

			
			// After a failed connect the socket is not connected, so getOutputStream throws, and
			// the outer catch sets connected to false and returns false.
			out = new BufferedOutputStream(socket.getOutputStream());
			in = new BufferedInputStream(socket.getInputStream());   
			
			connected =  isConnected;       

			return  connected;
		} 
		catch (Exception e) 
		{
			GD.logException(e);
			GD.logError();
			connected = false;
			return false;
		} 
	}

	/**
	 * connected is cleared first, so receivePackets skips its work from then on even if closing
	 * throws; the socket is then closed if still open and dropped.
	 */
	public final void disconnect()
	{
		connected = false;
		
		try {
			
			if (socket != null){
				
				if(!socket.isClosed()){
					socket.close();
					GD.debugLog();
				}
				socket = null;
			}
			
		} catch(Exception e){
			GD.logException(e);
		}
		
	}
	
	
	/**
	 * 수신 스레드를 시작한다.
	 */
	public final void start()
	{
		try
		{
			// Creates and starts the reader thread only when none exists yet, and keeps
			// receiveTask for reuse in a new thread. sender is only checked and logged here, never
			// started.
			sendCount = 0;
	
			if( thread == null )
			{
				GD.debugLog();

				if( receiveTask == null )                    
				{
					receiveTask = new ChatSocketReader( game );
				}
				
				thread = new Thread(receiveTask);
				
				thread.start();
			}        
	
			if( sender != null )
			{
				if( !sender.isAlive() )                    
				{
					GD.debugLog();
				}
				else
				{
					GD.debugLog();
				}
			}
		}
		catch (Exception e)
		{
            GD.logException(e);
		}

		return ;
	}

}
