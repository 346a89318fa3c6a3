/*
 * Owns one client socket and moves packets over it. connect opens the socket and resets the
 * receive ring buffer, and start launches a reader thread for a lobby (type 0) or game (type 1)
 * link. receivePackets calls receive, which takes at most one whole packet per call from the ring
 * buffer and hands it to game.packetHandler. Outgoing packets either go out directly through send
 * or wait in pendingPacket for SendThread, and closeSocket clears connected so that both stop
 * using the link.
 */
package com.ralrevex.bbbadugix.net;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.engine.util.StepTimer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class Connection
{
	private GD game;
	private byte[] extractBuffer;
	/**
	 * Receives the consumed packet, header included, and is what game.packetHandler gets; it is
	 * zeroed on each receive.
	 */
	private byte[] payloadBuffer;
	/**
	 * With 0, send and receivePackets go through game.lobbyConnection, with 1 through
	 * game.gameConnection and with 2 through game.chatConnection; start starts no reader thread
	 * for 2.
	 */
	public int type;
	/**
	 * Set from connect's result and cleared by closeSocket; receive and SendThread skip this link
	 * while it is false.
	 */
	public boolean connected;
	public Thread lobbyReaderThread;
	public Thread gameReaderThread;
	public Thread threadExtra;
	public LobbySocketReader lobbyReader;
	public GameSocketReader gameReader;
	public BufferedOutputStream out;
	public BufferedInputStream input;
	public StepTimer throttle;
	public RingBuffer recvBuffer;
	/**
	 * Single outgoing slot: for channels 0 and 1, SendThread writes it out and sets it back to
	 * null.
	 */
	public Packet pendingPacket;
	public int sentCount;
	public SendThread sender;
	public Socket socket;

	public Connection(GD context)
	{
		game = null;
		socket = null;
		sentCount = 0;
		recvBuffer = null;
		extractBuffer = null;
		payloadBuffer = null;
		type = 0;
		connected = false;
		lobbyReaderThread = null;
		gameReaderThread = null;
		threadExtra = null;
		lobbyReader = null;
		gameReader = null;
		out = null;
		input = null;
		throttle = null;
		pendingPacket = null;
		sender = null;
		game = context;
		connected = false;
		if (recvBuffer == null) recvBuffer = new RingBuffer(game);
		recvBuffer.init();
		if (extractBuffer == null) extractBuffer = new byte[20480];
		if (payloadBuffer == null) payloadBuffer = new byte[20480];
		if (throttle == null) throttle = new StepTimer();
		throttle.setPeriod(0.05F);
		pendingPacket = null;
	}

	/**
	 * Consumes a packet only when its full length is already in the ring buffer, so a partial
	 * packet stays for a later call. The network-error checks at the end run on every call, even
	 * when not connected.
	 */
	private void receive()
	{
		short packet_length = 0;
		int packet_signal = 0;
		try
		{
			if ( (connected) && (out != null) && (socket != null) )
			{
				byte[] payload_buffer = payloadBuffer;
				Arrays.fill(payload_buffer, 0, 20480, (byte) 0);
				byte[] local_recvBuffer = recvBuffer.getBuffer();
				int local_writePos = recvBuffer.getWritePos();
				int local_readPos = recvBuffer.getReadPos();
				int buffer_size = 20480;
				int available_bytes = 0;
				ReceiveState receive_state = ReceiveState.NULL;
				// A header needs at least 4 bytes waiting in the ring buffer
				if (local_writePos == local_readPos)
				{
					receive_state = ReceiveState.HEAD_TAIL_MATCH;
				}
				else if (local_writePos > local_readPos)
				{
					available_bytes = local_writePos - local_readPos;
					if (available_bytes >= 4)
					{
						receive_state = ReceiveState.ALL_RECEIVE;
					}
					else
					{
						receive_state = ReceiveState.NOT_RECEIVE;
					}
				}
				else
				{
					// Wrapped case: the bytes from readPos to the end plus those before writePos,
					// e.g. readPos 20478 and writePos 6 give 2 + 6 = 8.
					available_bytes = buffer_size - local_readPos + local_writePos;
					if (available_bytes >= 4)
					{
						receive_state = ReceiveState.ALL_RECEIVE;
					}
					else
					{
						receive_state = ReceiveState.NOT_RECEIVE;
					}
				}
				if (receive_state == ReceiveState.ALL_RECEIVE)
				{
					PacketHeader header = new PacketHeader(game);
					byte[] header_bytes = new byte[4];
					// The header straddles the end of the buffer: with readPos 20478, two bytes
					// come from the end and two from index 0.
					if (buffer_size - local_readPos < 4)
					{
						Arrays.fill(header_bytes, (byte) 0);
						int first_bytes = buffer_size - local_readPos;
						System.arraycopy(local_recvBuffer, local_readPos, header_bytes, 0, first_bytes);
						System.arraycopy(local_recvBuffer, 0, header_bytes, first_bytes, 4 - first_bytes);
						header.loadBytes(header_bytes);
					}
					else
					{
						System.arraycopy(local_recvBuffer, local_readPos, header.bytes, 0, 4);
						header.decode();
					}
					// A length outside 4..20479 cannot fit the buffers, so the packet is refused
					// and no bytes are consumed.
					if ( (header.length >= 20480) || (header.length < 4) )
					{
						receive_state = ReceiveState.DETECT_HACKING;
						String str2 = "E_PACKET_DETECT_HACKING " + (header.length - 20480);
						GD.log();
					}
					else if (header.length > available_bytes)
					{
						// Wait until the whole packet has arrived
						receive_state = ReceiveState.NOT_RECEIVE;
					}
					else
					{
						// The bytes are only copied here; the ring buffer's read position moves
						// only in recvBuffer.read below.
						packet_length = header.length;
						if (local_writePos > local_readPos)
						{
							Arrays.fill(extractBuffer, (byte) 0);
							System.arraycopy(local_recvBuffer, local_readPos, extractBuffer, 0, packet_length);
						}
						else if (buffer_size - local_readPos > packet_length)
						{
							Arrays.fill(extractBuffer, (byte) 0);
							System.arraycopy(local_recvBuffer, local_readPos, extractBuffer, 0, packet_length);
						}
						else
						{
							// For example, readPos 20470 and length 20 take 10 bytes from the end
							// and 10 from index 0.
							int first_bytes = buffer_size - local_readPos;
							System.arraycopy(local_recvBuffer, local_readPos, extractBuffer, 0, first_bytes);
							System.arraycopy(local_recvBuffer, 0, extractBuffer, first_bytes, packet_length - first_bytes);
						}
						receive_state = ReceiveState.ALL_RECEIVE;
					}
				}
				switch (receive_state)
				{
				case ALL_RECEIVE:
					// The length is parsed again from the copy, and recvBuffer.read then consumes
					// that many bytes into payload_buffer; if the read is refused, packet_length
					// is zeroed and nothing is dispatched.
					PacketHeader header = new PacketHeader(game);
					header.loadBytes(extractBuffer);
					packet_length = header.length;
					if ( (packet_length < 4) || (!recvBuffer.read(payload_buffer, packet_length)) )
					{
						packet_length = 0;
						break;
					}
					PacketHeader extracted_header = new PacketHeader(game);
					extracted_header.loadBytes(payload_buffer);
					packet_signal = extracted_header.id;
					break;
				case DETECT_HACKING:
					GD.log();
					break;
				case HEAD_TAIL_MATCH:
					break;
				case NOISE_RETURN:
					GD.log();
					break;
				case NOT_RECEIVE:
					GD.log();
					break;
				case NULL:
				default:
					GD.log();
				}
				if (packet_length > 0)
				{
					if (this.type == 0)
					{
						String str7 = " m recv SIG " + packet_signal + "  size " + packet_length;
						GD.log();
					}
					else if (this.type == 1)
					{
						String str8 = " g recv SIG " + packet_signal + "  size " + packet_length;
						GD.log();
					}
					else if (this.type == 2)
					{
						String str9 = " c recv SIG " + packet_signal + "  size " + packet_length;
						GD.log();
					}
					// packet_length counts the 4-byte header, which still starts payloadBuffer.
					game.packetHandler.handlePacket(packet_signal, packet_length, payloadBuffer);
				}
			}
			// networkErrorShown makes each error appear only once, until connect resets it after a
			// failed attempt.
			if ( (!game.networkErrorShown) && (game.lobbyClosed) )
			{
				game.packetHandler.showNetworkError(1);
				game.networkErrorShown = true;
				GD.log();
			}
			if ( (!game.networkErrorShown) && (game.gameClosed) && (game.sceneManager.scene.viewState == ViewState.GAME) )
			{
				game.packetHandler.showNetworkError(2);
				game.networkErrorShown = true;
				GD.log();
			}
		}
		catch (Exception local_exception3)
		{
			GD.logError();
		}
	}

	/**
	 * Closes output, input and socket in that order, then lets go of the readers and SendThread,
	 * pausing 100 ms after each step. Last it empties recvBuffer, whose capacity drops to 0 until
	 * connect initializes it again.
	 */
	public final void disconnect()
	{
		try
		{
			if (out != null)
			{
				// A peer that dropped the connection fails the flush; the rest is closed all the same
				try
				{
					this.out.flush();
					this.out.close();
				}
				catch (IOException localIOException)
				{
				}
				try
				{
					Thread.sleep(100L);
				}
				catch (Exception localException1)
				{
				}
				out = null;
			}
			if (input != null)
			{
				this.input.close();
				try
				{
					Thread.sleep(100L);
				}
				catch (Exception localException2)
				{
				}
				input = null;
			}
			if (socket != null) closeSocket();
			if (lobbyReader != null)
			{
				lobbyReader.stopRequested = false;
				try
				{
					Thread.sleep(100L);
				}
				catch (Exception localException3)
				{
				}
				lobbyReader = null;
			}
			if (gameReader != null)
			{
				gameReader.stopRequested = false;
				try
				{
					Thread.sleep(100L);
				}
				catch (Exception localException4)
				{
				}
				gameReader = null;
			}
			if (sender != null)
			{
				if (sender.isAlive())
				{
					// stopped ends SendThread's loop, and interrupt cuts its 50 ms sleep short so
					// it sees the flag at once.
					sender.stopped = true;
					sender.interrupt();
					try
					{
						Thread.sleep(100L);
					}
					catch (Exception localException5)
					{
					}
				}
				sender = null;
			}
		}
		catch (IOException local_IOException)
		{
			local_IOException.printStackTrace();
		}
		if (recvBuffer != null) recvBuffer.clear();
	}

	/**
	 * Records the type and resets sentCount, then starts a reader thread for type 0 or 1 only
	 * while that thread field is null, reusing any existing reader object. sender is only
	 * inspected here, never started.
	 */
	public final void start(int type)
	{
		String my_log = "type " + type;
		GD.log();
		try
		{
			sentCount = 0;
			this.type = type;
			if (this.type == 0)
			{
				if (lobbyReaderThread == null)
				{
					GD.log();
					if (lobbyReader == null) lobbyReader = new LobbySocketReader(game);
					lobbyReaderThread = new Thread(lobbyReader);
					lobbyReaderThread.start();
				}
			}
			else if ( (this.type == 1) && (gameReaderThread == null) )
			{
				GD.log();
				if (this.gameReader == null) this.gameReader = new GameSocketReader(game);
				gameReaderThread = new Thread(gameReader);
				gameReaderThread.start();
			}
			if (sender != null)
			{
				if (sender.isAlive())
				{
					GD.log();
				}
				else
				{
					GD.log();
				}
			}
		}
		catch (Exception local_Exception)
		{
			GD.logException(local_Exception);
		}
	}

	/**
	 * Scrambles the body once with GD.sessionSalt and writes header.length bytes straight out,
	 * bypassing pendingPacket; an IOException is caught and the packet is not retried.
	 */
	public final void send(Packet packet)
	{
		packet.xorEncrypt(GD.sessionSalt);
		byte[] packet_buffer = packet.getData();
		short packet_size = packet.header.length;
		if (this.type == 1)
		{
			try
			{
				// Writes through game.gameConnection rather than this object's own out, so type
				// alone picks the target stream.
				game.gameConnection.out.write(packet_buffer, 0, packet_size);
				game.gameConnection.out.flush();
			}
			catch (IOException local_IOException)
			{
				GD.logError();
				GD.logError();
			}
		}
		else if (type == 2)
		{
			try
			{
				game.chatConnection.out.write(packet_buffer, 0, packet_size);
				game.chatConnection.out.flush();
				GD.log();
			}
			catch (IOException local_IOException)
			{
				GD.logError();
				GD.logError();
			}
		}
		else if (this.type == 0)
		{
			try
			{
				game.lobbyConnection.out.write(packet_buffer, 0, packet_size);
				game.lobbyConnection.out.flush();
				GD.log();
			}
			catch (IOException loc12)
			{
				GD.logError();
				GD.logError();
			}
		}
	}

	/**
	 * Initializes recvBuffer again first, so a buffer cleared by disconnect takes data again, then
	 * opens a fresh socket with a 5000 ms timeout. The result is both returned and stored in
	 * connected.
	 */
	public final boolean connect(String hostname, int port)
	{
		boolean bool = false;
		try
		{
			if (recvBuffer == null) recvBuffer = new RingBuffer(game);
			recvBuffer.init();
			InetSocketAddress address = new InetSocketAddress(hostname, port);
			if (type == 0)
			{
				GD.log();
			}
			else if (type == 1)
			{
				GD.log();
			}
			socket = new Socket();
			try
			{
				socket.connect(address, 5000);
				if (this.socket.isConnected())
				{
					GD.log();
					bool = true;
				}
				else
				{
					bool = false;
				}
			}
			catch (UnknownHostException localUnknownHostException)
			{
				GD.logError();
				bool = false;
			}
			catch (IOException localIOException)
			{
				GD.logError();
				bool = false;
			}
			// After a failed connect the socket is not connected, so getOutputStream throws and
			// the outer catch keeps bool false.
			out = new BufferedOutputStream(socket.getOutputStream());
			input = new BufferedInputStream(socket.getInputStream());
		}
		catch (Exception loc3)
		{
			GD.logException(loc3);
			GD.logError();
			bool = false;
		}
		connected = bool;
		if ( (!connected) && (type != 2) )
		{
			// A failed lobby or game attempt clears these five flags in one chained assignment, so
			// receive's error checks can fire again later.
			game.networkErrorShown = (game.lobbyClosed = game.gameClosed = game.isLoading = game.isShown = false);
		}
		return bool;
	}

	public final void receivePackets()
	{
		try
		{
			if (type == 1)
			{
				game.gameConnection.receive();
			}
			else if (type == 0)
			{
				game.lobbyConnection.receive();
			}
		}
		catch (Exception localException)
		{
			GD.logError();
		}
	}

	public final void closeSocket()
	{
		// Cleared first, so receive and SendThread stop using the link before the socket closes;
		// socket becomes null whether or not it was already closed.
		connected = false;
		try
		{
			if (socket != null)
			{
				if (!socket.isClosed())
				{
					socket.close();
					if (type == 0)
					{
						GD.log();
					}
					else if (type == 1)
					{
						GD.log();
					}
					else if (type == 2)
					{
						GD.log();
					}
				}
				socket = null;
			}
		}
		catch (Exception loc1)
		{
			GD.logException(loc1);
		}
	}
}
