/*
 * Dispatches each incoming server packet by its code to a handler that reads the fields in wire
 * order and updates the shared game state, session and views, and builds the request packets sent
 * back over the lobby, game and chat connections. Startup runs in a chain: checkServerVersion
 * fills serverAddresses and gameListEntry from two XML downloads, connectLobby opens the lobby,
 * sendLoginById sends credentials, and the ID/PW reply asks for the game list. handleGameList then
 * moves to the game connection and sends a check-login, whose reply asks to join the lobby, whose
 * reply in turn asks for the notice list. isLoading is raised when a request goes out and cleared
 * when its reply is handled. pollConnections must be called regularly, because it is what drains
 * connected sockets into handlePacket.
 */
package com.ralrevex.bbbadugix.net;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.R;
import com.ralrevex.bbbadugix.account.GameTable;
import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.bbbadugix.packet.ChatConnection;
import com.ralrevex.bbbadugix.packet.ChatPacket;
import com.ralrevex.bbbadugix.packet.LoginPacket;
import com.ralrevex.bbbadugix.savedata.UserSession;
import com.ralrevex.bbbadugix.savedata.RoomListItem;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PacketHandler
{
	/**
	 * Shared object whose fields, connections and views every method here reads and writes; the
	 * handler keeps no other state, so all effects land on it.
	 */
	private GD game;

	public PacketHandler(GD game)
	{
		super();
		this.game = game;		
	}
	
	/**
	 * Handles the game-list reply: it picks the game server address, drops the lobby link, opens
	 * the game connection and sends a check-login over it. Any failure to connect shows the
	 * maintenance message and sends nothing.
	 */
	private void handleGameList(Packet p)
	{
		game.isLoading = false;
		
		// The entry count is a single byte; a count of 0 skips the loop and keeps whatever
		// gameHost and gamePort checkServerVersion stored.
		int count = p.readByte();
			
		for (byte i = 0; i < count; i++)
		{
			String channel = p.readString();
			String server = p.readString();
			short port = p.readShort();
			
			// Only the first four channelNames are compared. Each match overwrites the game host
			// and port, so the last matching entry wins: entries for channelNames[0] and then
			// channelNames[2] leave the second entry's server in place.
			for (Byte bb = 0; bb < 4; bb++)
			{
				if (channel.compareTo(game.channelNames[bb]) == 0)
				{					
					game.serverAddresses.gameHost = server;
					game.serverAddresses.gamePort = port;
					break;
				}
			}
		}
		
		// The lobby socket is closed before the game connection opens, so no further lobby replies
		// are polled after this point.
		closeLobbyConnection();

		// The session is blanked here and refilled only by a successful SCA_AP_GLOBAL_CHECK_LOGIN
		// reply.
		game.session.assign("", 0, "", 0, "", 0, 0, (byte)0);
		
		game.isLoading = true;

		// 접속
		if (game.gameConnection != null)
		{
			if (game.gameConnection.connected == true)
			{
				game.gameConnection.closeSocket();
			}
		}
		// 비동기 접속 시작
		if (game.gameConnectThread != null)
		{
			if (game.gameConnection.connected == true)
			{
				game.gameConnection.closeSocket();
			}
			game.gameClosed = false;
		}
		else
		{
			if (game.gameConnection == null)
			{
				game.gameConnection = new Connection(game);
			}
		}

		// start is given 1 here, while connectLobby passes 0 to its own connection; it runs before
		// connect.
		game.gameConnection.start(1);

		if (game.gameConnection.connect(game.serverAddresses.gameHost, game.serverAddresses.gamePort))
		{
			game.gameClosed = false;
			
			game.isLoading = true;
			
			if (game.gameConnection != null)
			{
				Packet np = new Packet();
				
				// Field order must match what the server reads: session key, appVersionCode, two
				// empty strings, then author. The reply arrives as SCA_AP_GLOBAL_CHECK_LOGIN.
				np.init(game, PacketType.CSR_AP_GLOBAL_CHECK_LOGIN.getCode());
				np.writeString(game.session.getSessionKey());
				np.writeInt(game.appVersionCode);
				np.writeString("");
				np.writeString("");
				np.writeString(game.session.getAuthor());
				
				
				game.gameConnection.send(np);
			}
		}
		else
		{
			game.mainActivity.showMessage(R.string.SERVER_MAINTENANCE);
		}
		
	}

	/**
	 * Compares dotted numeric versions part by part and returns false only when some part of s1 is
	 * larger than the matching part of s2 before any smaller part is met. For example, "1.2.3"
	 * against "1.3" gives true at the second part, and "1.4" against "1.3.9" gives false. Extra
	 * parts in s2 are ignored, and a non-numeric part makes Short.parseShort throw
	 * NumberFormatException.
	 */
	private static boolean isVersionSupported(String s1, String s2)
	{
		boolean ok = true;
		
		String temp1[] = s1.split("\\.");
		String temp2[] = s2.split("\\.");
		
		for (int i = 0; i < temp1.length; i++)
		{
			short a = Short.parseShort(temp1[i]);
			// A part missing from s2 counts as 0, so "1.0.1" against "1.0" is false and "1.0.0"
			// against "1.0" is true.
			short b = i < temp2.length ? Short.parseShort(temp2[i]) : 0;
			
			if (a > b)
			{
				ok = false;
				break;
			}
			
			if (a < b)
			{
				ok = true;
				break;
			}
			
			// Equal parts move on to the next index; if every part is equal the result stays true.
			ok = true;
		}
		
		return ok;
	}

	/**
	 * Reads the lobby-join result code; only code 0 carries data, which is a list of betting
	 * amounts that become the channel costs by index.
	 */
	private void handleLobbyJoin(Packet p)
	{
		game.isLoading = false;

		short a = p.readShort();
		switch (a)
		{
		case 0:
			{
				short length = p.readShort();
				for (short i = 0; i < length; i++)
				{
					long betting = p.readLong();
					game.sceneManager.scene.channelView.setCost(i, betting);
				}
			}
			// A successful join goes straight on to request the notice list, which continues the
			// startup chain into handleNoticeList.
			if (game.gameConnection != null)
			{
				Packet np = new Packet();
				np.init(game, PacketType.CSR_CP_NOTICE_LIST.getCode());
				game.gameConnection.send(np);					
			}
			break;
		case 1://FULL_ROOM
			game.mainActivity.showMessageAndReset(R.string.FULL_ROOM, true);
			break;
		case 2:
			// Unlike the other failure codes, NOT_ENOUGH_BET uses showMessage and not
			// showMessageAndReset.
			game.mainActivity.showMessage(R.string.NOT_ENOUGH_BET);
			break;
		case 3:// DATA_ERROR
			game.mainActivity.showMessageAndReset(R.string.DATA_ERROR, true);
			break;
		default://NETWORK_ERROR
			game.mainActivity.showMessageAndReset(R.string.NETWORK_ERROR, true);
			break;
		}// switch
	}

	/**
	 * Parses the downloaded game-list XML and copies each child element's text into gameListEntry,
	 * choosing the field by matching the tag name against gameNames.
	 */
	private void parseGameApi(String s)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try
			{
				// DOCTYPE declarations are refused when the parser supports this feature; if it
				// does not, the exception is swallowed and parsing goes on without it.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException e)
			{
				// parser does not support this feature
			}
			DocumentBuilder db = factory.newDocumentBuilder();
			Document doc = db.parse(new ByteArrayInputStream(s.getBytes("UTF-8")));
			Element root = doc.getDocumentElement();

			// Anything whose root element is not api-value is ignored, so an empty or failed
			// download leaves gameListEntry as reset.
			if (root.getNodeName().equals("api-value") == true)
			{
				NodeList children = root.getChildNodes();
				int length = children.getLength();
				StringBuffer sb = new StringBuffer();
				
				for (int i = 0; i < length; i++)
				{
					Node child = children.item(i);
					if (child != null)
					{
						Node child2 = child.getFirstChild();
						// Whitespace text nodes between elements have no first child, so only
						// elements with content reach the tag matching below.
						if (child2 != null)
						{
							String property = child.getNodeName();
							String value = child2.getNodeValue();

							// Indexes 0 to 3 and 5 to 10 of gameNames are matched; a tag equal to
							// gameNames[4] has no branch and is only appended to the local buffer.
							if (property.equals(game.gameNames[0]) == true)
							{
								game.gameListEntry.title = value;
							}
							else
									if (property.equals(game.gameNames[1]) == true)
									{
										game.gameListEntry.artist = value;
									}
									else
											if (property.equals(game.gameNames[2]) == true)
											{
												game.gameListEntry.genre = value;
											}
											else
													if (property.equals(game.gameNames[3]) == true)
													{
														game.gameListEntry.note = value;
													}
													else
															if (property.equals(game.gameNames[5]) == true)
															{
																game.gameListEntry.memo = value;
															}
															else
																	if (property.equals(game.gameNames[6]) == true)
																	{
																		game.gameListEntry.gameValue6 = value;
																	}
																	else
																			if (property.equals(game.gameNames[7]) == true)
																			{
																				game.gameListEntry.gameValue7 = value;
																			}
																			else
																					if (property.equals(game.gameNames[8]) == true)
																					{
																						game.gameListEntry.gameValue8 = value;
																					}
																					else
																							if (property.equals(game.gameNames[9]) == true)
																							{
																								game.gameListEntry.gameValue9 = value;
																							}
																							else
																									if (property.equals(game.gameNames[10]) == true)
																									{
																										game.gameListEntry.gameValue10 = value;
																									}

							sb.append(property + " " + value + "\r\n");
							GD.debugTrace();
						}
					}
				}

				GD.debugLog();
			}
		}
		catch (Exception ex)
		{
			// Any parse failure is logged and stops the loop, and fields already assigned before
			// the failure keep their values.
			GD.logException(ex);
		}
	}

	/**
	 * Reads the notice list. Type 0 entries become the banner text; every other type is shown as a
	 * lobby message.
	 */
	private void handleNoticeList(Packet p)
	{
		game.lastMessage = "";
		
		short length = p.readShort();
		for (short i = 0; i < length; i++)
		{
			String title = p.readString();
			// The date is read only to move past it; the packet must be consumed in order.
			String newDate = p.readString();
			byte type = p.readByte();
			
			// Carriage returns become spaces so that a multi-line notice shows on one line.
			title = title.replace("\r", " ");

			// 0 개장 공지
			if (type == 0)
			{
				// Each type-0 notice overwrites the one before, so the last such entry in the
				// packet is the one the banner shows.
				game.lastMessage = title;
			}
			else
			{ // 채팅
				game.sceneManager.scene.lobbyView.showMessage(title);
			}
		}

		if (game.lastMessage.length() > 0)
		{
			game.mainActivity.marqueeBanner.setText(game.lastMessage);
			// The banner text is always updated, but it is only made visible in the LOBBY or GAME
			// view.
			if (game.sceneManager.scene.viewState == ViewState.LOBBY || game.sceneManager.scene.viewState == ViewState.GAME)
			{
				game.mainActivity.marqueeBanner.show();
			}
		}
		else
		{
			// With no type-0 notice, lastMessage stays empty from the reset above and the banner
			// is hidden.
			game.mainActivity.marqueeBanner.hide();
		}
	}

	/**
	 * Walks a three-level nested list (outer count, inner count, then entries of a byte, nickname
	 * and money) so that every field is consumed; nothing is stored, and the joined string is
	 * discarded.
	 */
	private static void handleUserList(Packet p)
	{
		short length = p.readShort();
		for (short i = 0; i < length; i++)
		{
			short length1 = p.readShort();
			for (short j = 0; j < length1; j++)
			{
				short length2 = p.readShort();
				for (short k = 0; k < length2; k++)
				{
					p.readByte();
					String nick = p.readString();
					long money = p.readLong();
					nick = nick + " - " + Long.toString(money);
				}
			}
		}
	}

	/**
	 * Reads one page of rooms for a channel and stake and adds each room to channelView. This
	 * pairs with requestFieldList, which resets the view and stops timing before the request.
	 */
	private void handleFieldList(Packet p)
	{
		game.isLoading = false;
		
		// Reverses the isTiming = false and toggleTimer call made in requestFieldList.
		game.toggleTimer();
		game.isTiming = true;

		byte channel = p.readByte();
		long stake = p.readLong();

		short length = p.readShort();
		// An empty page adds no rooms and leaves pageFlag unchanged.
		if (length != 0)
		{
			short roomNumber = 0;
			String title;
			short capacity;
			boolean locked;
			boolean hidden;
			short occupied;
			RoomListItem room;

			for (short i = 0; i < length; i++)
			{
				roomNumber = p.readShort();
				title = p.readString();
				capacity = p.readShort();
				locked = p.readBool();
				hidden = p.readBool();
				occupied = p.readShort();

				room = new RoomListItem(game);
				room.channel = channel;
				room.stake = stake;
				// mode is the current pageFlag plus the room number, narrowed to a byte; with
				// pageFlag 10 and room 3 it is 13.
				room.mode = (byte) (game.sceneManager.scene.channelView.pageFlag + roomNumber);
				room.roomNumber = roomNumber;
				room.label = title;
				room.slotCount = capacity;
				room.locked = locked;
				room.hidden = hidden;
				room.playerCount = occupied;

				room.loadPreview();

				// Each occupied seat sends its zone byte first, which indexes room.entries, then a
				// name and a long. A zone outside the entries array throws
				// ArrayIndexOutOfBoundsException.
				for (byte j = 0; j < occupied; j++)
				{
					byte zone = p.readByte();
					room.entries[zone].name = p.readString();
					room.entries[zone].length = p.readLong();
				}

				game.sceneManager.scene.channelView.enter(room);
			}
			
			// pageFlag is advanced by the room number of the last room read; a page ending at room
			// 5 adds 5.
			game.sceneManager.scene.channelView.pageFlag += roomNumber;

		}
	}

	/**
	 * Closes only the socket of a connected lobby connection; the Connection object itself is kept
	 * for reuse.
	 */
	private void closeLobbyConnection()
	{
		if (game.lobbyConnection != null)
		{
			if (game.lobbyConnection.connected == true)
			{
				game.lobbyConnection.closeSocket();
			}
		}
	}

	/**
	 * The chat connection is closed with disconnect, not closeSocket.
	 */
	private void closeChatConnection()
	{
		if (game.chatConnection != null)
		{
			if (game.chatConnection.connected == true)
			{
				game.chatConnection.disconnect();
			}
		}
	}

	/**
	 * Sends a make-field request carrying the byte r and two null strings; the reply is handled in
	 * the SCA_LP_MAKE_FIELD branch. gameConnection must already exist.
	 */
	public void requestMakeField(byte r)
	{
		game.isLoading = true;

		Packet np = new Packet();
		np.init(game, PacketType.CSR_LP_MAKE_FIELD.getCode());
		np.writeByte(r);
		np.writeString(null);
		np.writeString(null);
		game.gameConnection.send(np);
	}

	/**
	 * Sends a join-field request carrying a byte and a short; a result of 0 in the
	 * SCA_LP_JOIN_FIELD reply moves the view to GAME.
	 */
	public void requestJoinField(byte a, short b)
	{
		game.isLoading = true;

		Packet np = new Packet();
		np.init(game, PacketType.CSR_LP_JOIN_FIELD.getCode());
		np.writeByte(a);
		np.writeShort(b);
		game.gameConnection.send(np);
	}

	/**
	 * Codes 1 and 2 both show NETWORK_NOT_USE; any other code shows nothing.
	 */
	public void showNetworkError(int errorCode)
	{
		switch (errorCode)
		{
		case 1:
			game.mainActivity.showMessage(R.string.NETWORK_NOT_USE);
			break;
		case 2:
			game.mainActivity.showMessage(R.string.NETWORK_NOT_USE);
			break;
		}
	}

	/**
	 * Loads the raw bytes into a Packet and dispatches on code through one if/else chain. Branches
	 * that return skip the closing isShown = false; the login, lobby-join, notice, user-list,
	 * field-list, make-field and join-field branches, and any unmatched code, fall through to it.
	 */
	public void handlePacket(int code, int length, byte[] packet)
	{
		Packet p = null;

		if (code == PacketType.CSR_NP_PING.getCode())
		{		
			p = new Packet();
			p.load(game, packet, length);
			
			long now = System.currentTimeMillis();
			// A zero or future startTime, meaning no ping has been stamped or the clock went back,
			// is reset to now, giving an elapsed time of 0.
			if (game.startTime == 0 || game.startTime > now)
			{
				game.startTime = now;
			}
			long temp = now - game.startTime;
			// Every 200 ms of round trip raises pingLevel by one, capped at 3: 450 ms gives 2, and
			// 900 ms gives 4, which is capped to 3.
			game.pingLevel = (int) (temp / 200L);
			if (game.pingLevel > 3)
			{
				game.pingLevel = 3;
			}

			String str = "Ping " + temp + " " + game.pingLevel;
			GD.debugLog();
			return;
		}
		else if (code == PacketType.SCN_LP_ADD_FIELD.getCode())
		{
			// Add, modify and delete field notices are loaded but none of their fields are read.
			p = new Packet();
			p.load(game, packet, length);
			return;
		}
		else if (code == PacketType.SCN_LP_MOD_FIELD.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			return;
		}
		else if (code == PacketType.SCN_LP_DEL_FIELD.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			return;
		}

		// Login
		else if (code == PacketType.SCA_AP_GLOBAL_CHECK_LOGIN.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.isLoading = false;
			
			// Check-login result code; 0 means success and carries the user data read below.
			short a = p.readShort();
			if (a != 0)
			{
				// Every failure code clears the session before its message is shown.
				game.session.assign("", 0, "", 0, "", 0, 0, (byte)0);
			}

			switch (a)
			{
			case 0:// SUCCESS
			{
				// Fields are read in wire order: nick, money, id, point, zugebi, date, timestamp,
				// then sex. Changing this order would misread every field that follows.
				String nick = p.readString();
				long money = p.readLong();
				String id = p.readString();
				long point = p.readLong();
				String zugebi = p.readString();
				long newDate = p.readLong();
				long timeStamp = p.readLong();
				byte sex = p.readByte();

				// 유저정보 세팅
				game.session.assign(nick, money, id, point, zugebi, newDate, timeStamp, sex);

				GD.debugTrace();

				if (game.sceneManager.scene.viewState == ViewState.LOBBY)
				{
					game.sceneManager.scene.lobbyView.enableButtons();
				}

				// isLoading is raised again because the lobby-join request below is now pending.
				game.isLoading = true;
				// 게임서버로 접속
				if (game.gameConnection != null)
				{
					{
						Packet np = new Packet();
						np.init(game, PacketType.CSR_LP_LOBBY_JOIN.getCode());
						game.gameConnection.send(np);
					}
				}
			}
			break;
			case 1:// 로그인 실패
				game.mainActivity.showMessage(R.string.LOGIN_FAIL);
				break;
			case 2:
				game.mainActivity.showMessage(R.string.CONNECT_CHECK);
				break;
			case 3:
				game.mainActivity.showMessage(R.string.NOT_ENOUGH_BET);
				break;
			case 4:
				game.mainActivity.showMessageAndReset(R.string.IP_NOT_ALLOWED, true);
				break;
			case 5:
				game.mainActivity.showMessageAndReset(R.string.ID_NOT_PERMITTED, true);
				break;
			case 7:
				game.mainActivity.showMessageAndReset(R.string.BLOCKEN_VERSION, true);
				break;
			case 9:
				game.mainActivity.showMessageAndReset(R.string.CONNECT_CHECK, true);
				break;
			default:// NETWORK_ERROR
				game.mainActivity.showMessageAndReset(R.string.NETWORK_ERROR, true);
				break;
			}// switch

			game.isShown = false;
		}
		else if (code == PacketType.SCA_LP_LOBBY_JOIN.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			handleLobbyJoin(p);
		}
		else if (code == PacketType.SCA_CP_NOTICE_LIST.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			handleNoticeList(p);
		}
		else if (code == PacketType.SCA_CP_USER_LIST.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			handleUserList(p);
		}    	
		else if (code == PacketType.SCA_LP_FIELD_LIST.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			handleFieldList(p);
		}
		else if (code == PacketType.SCA_LP_MAKE_FIELD.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.isLoading = false;
			
			// Make-field result code; each code maps to a message, and only code 2 carries an
			// extra value.
			short a = p.readShort();
			switch (a)
			{
			case 1:
				game.mainActivity.showMessageAndReset(R.string.FULL_ROOM, false);
				break;
			case 2:
				// Code 2 carries the minimum amount, formatted with commas into dialogValue for
				// the message dialog to show.
				long betting = p.readLong();
				game.dialogValue = GD.formatWithCommas(betting);
				game.mainActivity.showMessageAndReset(R.string.MINIMUM_AMOUNT, false);
				break;
			case 3:
				game.mainActivity.showMessageAndReset(R.string.DATA_ERROR, true);
				break;
			case 4:
				game.mainActivity.showMessageAndReset(R.string.ALREADY_CHANNEL, false);
				break;
			case 5:
				game.mainActivity.showMessageAndReset(R.string.UNABLE_CREATE_ROOM, false);
				break;
			default:
				game.mainActivity.showMessageAndReset(R.string.NETWORK_ERROR, true);
				break;
			}// switch

			game.isShown = false;
		}
		else if (code == PacketType.SCA_LP_JOIN_FIELD.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			// Join-field result; code 0 carries stake, room number, seat id, join time and lock
			// flag, in that order.
			short a = p.readShort();
			switch (a)
			{
			case 0:
				{	
					// 게임으로 이동
					long score = p.readLong();
					game.session.setStake(score);
					
					short stars = p.readShort();
					game.session.setRoomNumber(stars);
					
					byte mode = p.readByte();
					game.session.setSeatId(mode);
					
					game.session.setJoinTime(p.readLong());
					
					// 잠금관련
					game.sceneManager.scene.gameView.locked = p.readBool();
					
					// The view switches to GAME only after the session and the lock flag are
					// filled, so the game table can read them.
					game.sceneManager.scene.setViewState(ViewState.GAME);
				}
				break;
			case 1:
				// Marks the room chosen in channelView as full before telling the user.
				game.sceneManager.scene.channelView.markSelectedRoomFull();
				game.mainActivity.showMessageAndReset(R.string.FULL_ROOM, false);
				break;
			case 2:
				long amount = p.readLong();
				game.dialogValue = GD.formatWithCommas(amount);
				game.mainActivity.showMessageAndReset(R.string.MINIMUM_AMOUNT, false);
				break;
			case 3:
				game.mainActivity.showMessageAndReset(R.string.DATA_ERROR, true);
				break;
			case 4:                      
				game.mainActivity.showMessageAndReset(R.string.ALREADY_CHANNEL, false);
				break;
			case 5:
				game.mainActivity.showMessageAndReset(R.string.CANT_JOIN_ROOM, false);
				break;
			case 6:
				game.mainActivity.showMessageAndReset(R.string.MISSING_ROOM, false);
				break;
			case 7:
				game.mainActivity.showMessageAndReset(R.string.MISSING_ROOM, false);
				break;
			case 8:
				game.mainActivity.showMessageAndReset(R.string.ROOM_LOCK, false);
				break;
			default:
				game.mainActivity.showMessageAndReset(R.string.NETWORK_ERROR, true);
				break;
			}// switch

			// isLoading is cleared whatever the result code.
			game.isLoading = false;
		}
		else if (code == PacketType.SCN_LB_FIELD_INFO.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			// Game-table packets from here on are handed whole to gameView, and each of its
			// handlers reads its own fields.
			game.sceneManager.scene.gameView.applySnapshot(p);
			return;
		}
		else if (code == PacketType.SCN_LB_PLAYING_FIELD_INFO.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.gameView.applyPlayingSnapshot(p);
			return;
		}
		else if (code == PacketType.SCN_LB_ADD_USER.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.gameView.onPlayerJoin(p);
			return;
		}
		else if (code == PacketType.SCN_LB_REMOVE_USER.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.gameView.onPlayerLeave(p);
			return;
		}
		else if (code == PacketType.SCA_LB_LEAVE.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.gameView.onLeaveReply(p);
			return;
		}
		else if (code == PacketType.SCN_LB_RESERVE_QUIT.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.gameView.onReserveQuit(p);
			return;
		}
		else if (code == PacketType.SCN_LB_GAME_START.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.gameView.onGameStart(p);
			return;
		}
		else if (code == PacketType.SCN_LB_DIST_CARD.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.gameView.onCardDealt(p);
			return;
		}
		else if (code == PacketType.SCN_LB_ORDER_CHANGE_CARD.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.gameView.onChangeTurn(p);
			return;
		}
		else if (code == PacketType.SCN_LB_CHANGE_CARD.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.gameView.onCardsChanged(p);
			return;
		}
		else if (code == PacketType.SCN_LB_ORDER_BETTING.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.gameView.onBetRequest(p);
			return;
		}
		else if (code == PacketType.SCN_LB_BETTING.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.gameView.onBetAction(p);
			return;
		}
		else if (code == PacketType.SCN_LB_ORDER_OPEN_CARD.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.gameView.onOpenCard(p);
			return;
		}
		else if (code == PacketType.SCN_LB_OPEN_CARD.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.gameView.onCardsOpened(p);
			return;
		}

		else if (code == PacketType.SCN_LB_GAME_RESULT.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.gameView.onResultsReceived(p);
			return;
		}
		else if (code == PacketType.SCN_LB_CHANGE_DEALDER.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.gameView.onFirstTurn(p);
			return;
		}
		else if (code == PacketType.SCN_LB_READY_GAME.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.gameView.onReadyAck(p);
			return;
		}
		else if (code == PacketType.SCN_LB_FILED_JACKPOT_PRIZE.getCode())
		{
			// The jackpot notice is loaded but none of its fields are read.
			p = new Packet();
			p.load(game, packet, length);
			return;
		}
		else if (code == PacketType.SCA_CP_CHAT_POINT.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.lobbyView.handleResponse(p);
			return;
		}
		else if (code == PacketType.SERVER_MSG_LOGIN_CHAT.getCode())
		{
			LoginPacket loginPacket = new LoginPacket(game);
			loginPacket.receiveReply(packet, length);
			
			boolean loginSuccess = false;
			
			// Only a sessionId of 1 enables chat; any other value leaves the chat state untouched.
			if(loginPacket.sessionId == 1){
				loginSuccess = true;
				game.sceneManager.scene.lobbyView.setChatEnabled(loginSuccess);
			}
			return;
		}
		else if (code == PacketType.SERVER_MSG_LOGOUT_CHAT.getCode())
		{
			LoginPacket loginPacket = new LoginPacket(game);
			loginPacket.receiveReply(packet, length);
			
			boolean loginSuccess = false;
			
			// A logout reply with sessionId 1 passes false, which turns chat off.
			if(loginPacket.sessionId == 1){
				game.sceneManager.scene.lobbyView.setChatEnabled(loginSuccess);
			}
			return;
		}
		else if (code == PacketType.SERVER_MSG_CHATTING.getCode())
		{
			ChatPacket chatPacket = new ChatPacket(game);
			chatPacket.receiveReply(packet, length);
			
			// The name and message bytes are decoded with the platform default charset, because no
			// charset is given.
			String name = new String(chatPacket.nameBytes, 0, chatPacket.nameBytes.length);
			
			String message = new String(chatPacket.messageBytes, 0, chatPacket.messageBytes.length);
			
			game.sceneManager.scene.lobbyView.showNamedMessage(name, message);
			return;
		}
		else if (code == PacketType.SCA_CP_BUY_ITEM.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			game.sceneManager.scene.shopView.handleResponse(p);
			return;
		}
		else if (code == PacketType.SCA_CP_DIA_COUNT.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);

			long zugecoin = p.readLong();
			
			// 이전값과 현재값 비교
			UserSession session = game.session;
			
			session.previousDiamondCount = session.diamondCount;
			// The count arrives as a long and is narrowed to int.
			session.diamondCount = (int) zugecoin;

			// A shownDiamondCount of -1 makes the whole new count pending.
			if (session.shownDiamondCount == -1)
			{
				session.pendingDiamonds = session.diamondCount;
			}
			else
			{
				if (session.shownDiamondCount < session.diamondCount)
				{
					// Otherwise, when the shown count is below the new count, the increase is
					// added to pending: previous 10, new 15 and shown 12 add 5. A negative result
					// is clamped to 0.
					session.pendingDiamonds += (session.diamondCount - session.previousDiamondCount);
					if (session.pendingDiamonds < 0)
					{
						session.pendingDiamonds = 0;
					}
				}
				else
				{
					// If the shown count already reaches the new count, nothing is pending.
					session.pendingDiamonds = 0;
				}			
			}
			return;
		}
		else if (code == PacketType.SCA_CP_GET_MANIAID.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.accountView.onResponse(p);
			return;
		}
		else if (code == PacketType.SCA_CP_SET_MANIAID.getCode())
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.sceneManager.scene.accountView.onRegisterResponse(p);
			return;
		}
		else if (code == PacketType.SCA_AP_GLOBAL_CHECK_ID_PW.getCode()) 
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.isLoading = false;

			// ID/password login result; code 0 carries nick, amount, id, point and zugebi, and the
			// date, timestamp and sex are stored as zero.
			short a = p.readShort();
			switch (a)
			{
			case 0:
				{
					String nick = p.readString();
					long sipercent = p.readLong();
					String id = p.readString();
					long point = p.readLong();
					String zugebi = p.readString();
					
					// 유저정보 세팅
					game.session.assign(nick, sipercent, id, point, zugebi, 0, 0, (byte) 0);

					game.isLoading = true;
					// 채널로 접속
					if (game.lobbyConnection != null)
					{
						{
							Packet np = new Packet();
							np.init(game, PacketType.CSR_LP_GAME_LIST.getCode());
							// The game-list request goes over the lobby connection, and its reply
							// reaches handleGameList.
							game.lobbyConnection.send(np);
						}
					}
					
					// Any open chat connection is closed after a successful login.
					closeChatConnection();
					
					// From NULL the state is set directly to ACCOUNT without setViewState. From
					// LOBBY the field is first forced to ACCOUNT, so setViewState(LOBBY) is called
					// from a non-LOBBY state; every other state goes straight to LOBBY.
					if (game.sceneManager.scene.viewState == ViewState.NULL)
					{
						game.sceneManager.scene.viewState = ViewState.ACCOUNT;
					}
					else if (game.sceneManager.scene.viewState == ViewState.LOBBY)
					{
						game.sceneManager.scene.viewState = ViewState.ACCOUNT;
						game.sceneManager.scene.setViewState(ViewState.LOBBY);
					}
					else
					{
						game.sceneManager.scene.setViewState(ViewState.LOBBY);
					}						
				}
				break;
			case 1:
				game.mainActivity.showMessage(R.string.LOGIN_FAIL);
				break;
			case 2:
				game.mainActivity.showMessageAndReset(R.string.GAMING, true);
				break;
			case 3:
				game.mainActivity.showMessage(R.string.NOT_ENOUGH_BET);
				break;
			case 4:
				game.mainActivity.showMessageAndReset(R.string.IP_NOT_ALLOWED, true);
				break;
			case 5:
				game.mainActivity.showMessageAndReset(R.string.ID_NOT_PERMITTED, true);
				break;
			case 6: //서버 점검중
				game.mainActivity.showMessage(R.string.SERVER_MAINTENANCE);
				break;
			case 7:
				game.mainActivity.showMessageAndReset(R.string.BLOCKEN_VERSION, true);
				break;
			default: //NETWORK_ERROR
				game.mainActivity.showMessageAndReset(R.string.NETWORK_ERROR, true);
				break;
			}// switch
			return;
		}
		else if (code == PacketType.SCA_LP_GAME_LIST.getCode()) 
		{
			p = new Packet();
			p.load(game, packet, length);
			
			handleGameList(p);
			return;
		}
		else if (code == PacketType.SCA_AP_GLOBAL_MEMBER_JOIN.getCode()) 
		{
			p = new Packet();
			p.load(game, packet, length);
			
			game.isLoading = false;
			
			short a = p.readShort();
			switch (a)
			{
			case 0:// 회원가입 성공
				break;
			case 1:
				game.mainActivity.showMessage(R.string.ID_DUPLICATE);
				break;
			case 2:
				game.mainActivity.showMessage(R.string.NICK_DUPLICATE);
				break;
			case 3:
				game.mainActivity.showMessage(R.string.ID_4_20);
				break;
			case 4:
				game.mainActivity.showMessage(R.string.NICK_4_20);
				break;
			case 5:
				game.mainActivity.showMessage(R.string.PASSWORD_CONFIRM_4_20);
				break;
			case 6:
				game.mainActivity.showMessage(R.string.ID_INPUT);
				break;
			case 7:
				game.mainActivity.showMessage(R.string.NICK_4_20);
				break;
			case 8:
				game.mainActivity.showMessage(R.string.PASSWORD_CONFIRM_4);
				break;
			case 9:
				game.mainActivity.showMessage(R.string.SERVER_MAINTENANCE);
				break;
			default://NETWORK_ERROR
				game.mainActivity.showMessageAndReset(R.string.NETWORK_ERROR, true);
				break;
			}// switch
			return;
		}
		else if (code == PacketType.SCN_LB_FIELD_LOCK.getCode()) 
		{
			p = new Packet();
			p.load(game, packet, length);

			GameTable r = game.sceneManager.scene.gameView;
			boolean b1;
			b1 = p.readBool();

			// The lock buttons are only redrawn when the flag actually changes.
			if (r.locked != b1)
			{
				r.locked = b1;
				r.updateLockButtons();
			}
			return;
		}
		// Reached only by branches without a return and by unmatched codes.
		game.isShown = false;
	}

	/**
	 * Fetches the URL with a GET and stores the whole body in downloadedText; every failure leaves
	 * it as an empty string.
	 */
	public void downloadText(String str)
	{
		HttpURLConnection conn = null;
		BufferedReader in = null;
		StringBuffer result = new StringBuffer();

		try
		{
			URL url = new URL(str);
			conn = (HttpURLConnection) url.openConnection();

			if (conn != null)
			{
				// The connect timeout is 10 seconds, and caches are off so that each call fetches
				// fresh data.
				conn.setConnectTimeout(10000);
				conn.setUseCaches(false);
				// Any status other than 200 leaves the result empty, so downloadedText becomes "".
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
					in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line;
					while ((line = in.readLine()) != null)
					{
						// readLine strips line terminators and they are not added back, so a body
						// of "a" and "b" on two lines becomes "ab".
						result.append(line);
					}

					in.close();
					conn.disconnect();
				}
			}

			game.downloadedText = result.toString();

			GD.debugLog();
		}
		catch (Exception e)
		{
			GD.logException(e);
			game.downloadedText = "";
		}
		finally
		{
			// The reader and connection are closed again on every path, including after an
			// exception; errors from these second closes are ignored.
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
			if (conn != null)
			{
				try
				{
					conn.disconnect();
				}
				catch (Exception ex)
				{
				}
			}
		}
	}

	/**
	 * Sends an ID/password login over the lobby connection: session key, username, password and
	 * mUDID, in that order. connectLobby must have created lobbyConnection first; the reply clears
	 * isLoading.
	 */
	public void sendLoginById(String username, String password, String mUDID)
	{
		game.isLoading = true;
		
		Packet loginPacket = new Packet();
		loginPacket.init(game, PacketType.CSR_AP_GLOBAL_CHECK_ID_PW.getCode());
		loginPacket.writeString(game.session.getSessionKey());
		loginPacket.writeString(username);
		loginPacket.writeString(password);
		loginPacket.writeString(mUDID);
		
		game.lobbyConnection.send(loginPacket);

	}

	/**
	 * Downloads the server config XML into serverAddresses and the game list into gameListEntry,
	 * then compares requiredVersion with versionName. Returns false only when both config values
	 * are present and the version check fails.
	 */
	public boolean checkServerVersion()
	{
		boolean ok = true;
		
		// Addresses are reset first so that no value from an earlier run survives a failed
		// download.
		game.serverAddresses.reset();
		
		downloadText("http://www.games.example/mania/gatebbbadugi.asp");
		String str = game.downloadedText;

		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException e)
			{
				// parser does not support this feature
			}
			DocumentBuilder db = factory.newDocumentBuilder();
			Document doc = db.parse(new ByteArrayInputStream(str.getBytes("UTF-8")));
			Element root = doc.getDocumentElement();

			if (root.getNodeName().equals("api-value") == true)
			{
				NodeList children = root.getChildNodes();
				int length = children.getLength();
				StringBuffer strBuffer = new StringBuffer();
				for (int i = 0; i < length; i++)
				{
					Node node = children.item(i);
					if (node != null)
					{
						Node firstNode = node.getFirstChild();
						if (firstNode != null)
						{
							String tag = node.getNodeName();
							String value = firstNode.getNodeValue();

							if (tag.equals(game.configKeys[0]) == true)
							{
								game.serverAddresses.lobbyHost = value;
							}
							else if (tag.equals(game.configKeys[1]) == true)
							{
								// A port value that is not an integer throws
								// NumberFormatException, which the outer catch logs; tags after it
								// are skipped and earlier ones are kept.
								game.serverAddresses.lobbyPort = Integer.valueOf(value);
							}
							else if (tag.equals(game.configKeys[2]) == true)
							{
								game.serverAddresses.gameHost = value;
							}
							else if (tag.equals(game.configKeys[3]) == true)
							{
								game.serverAddresses.gamePort = Integer.valueOf(value);
							}
							else if (tag.equals(game.configKeys[4]) == true)
							{
								game.serverAddresses.chatHost = value;
							}
							else if (tag.equals(game.configKeys[5]) == true)
							{
								game.serverAddresses.chatPort = Integer.valueOf(value);
							}
							else if (tag.equals(game.configKeys[6]) == true)
							{
								game.serverAddresses.serverUrl = value;
							}
							else if (tag.equals(game.configKeys[7]) == true)
							{
								game.serverAddresses.baseUrl = value;
							}
							else if (tag.equals(game.configKeys[8]) == true)
							{
								game.serverAddresses.eventUrl = value;
							}
							else if (tag.equals(game.configKeys[9]) == true)
							{
								game.serverAddresses.rankUrl = value;
							}
							else if (tag.equals(game.configKeys[10]) == true)
							{
								game.serverAddresses.missionUrl = value;
							}
							else if (tag.equals(game.configKeys[11]) == true)
							{
								game.serverAddresses.boardUrl = value;
							}
							else if (tag.equals(game.configKeys[12]) == true)
							{
								game.serverAddresses.couponUrl = value;
							}
							else if (tag.equals(game.configKeys[13]) == true)
							{
								game.serverAddresses.requiredVersion = value;
							}

							String product = tag + " " + value + "\r\n";
							strBuffer.append(product);
							GD.debugTrace();
						}
					}
				}

				GD.debugLog();
			}
		}
		catch (Exception ex)
		{
			GD.logException(ex);
		}

		// downloadedText is cleared between downloads so that each parse sees only its own body.
		game.downloadedText = "";

		game.gameListEntry.reset();

		downloadText("http://www.games.example/vanillagamelist/all.asp");
		parseGameApi(game.downloadedText);
		game.downloadedText = "";

		// If the download failed, lobbyHost or requiredVersion stays empty, the version check is
		// skipped and the method returns true.
		if (game.serverAddresses.lobbyHost.length() > 0 && game.serverAddresses.requiredVersion.length() > 0)
		{
			if (isVersionSupported(game.serverAddresses.requiredVersion, game.versionName) == false)
			{
				game.mainActivity.showMessage(R.string.VERSION_FAIL);
				ok = false;
			}
		}

		return ok;
	}

	/**
	 * Fully tears down all three connections and clears the loading and shown flags. Chat is
	 * closed step by step: output flushed and closed, input closed, socket disconnected, then the
	 * receive thread stopped.
	 */
	public void disconnectAll()
	{
		GD.debugLog();

		if (game.lobbyConnection != null)
		{
			game.lobbyConnection.disconnect();
		}
		if (game.gameConnection != null)
		{
			game.gameConnection.disconnect();
		}
		if (game.chatConnection != null)
		{
			ChatConnection chat = game.chatConnection;
			try
			{
				if (chat.out != null)
				{
					chat.out.flush();
					chat.out.close();
					try
					{
						// Each step waits 100 ms before nulling its field; an interrupt during the
						// wait is ignored.
						Thread.sleep(100L);
					}
					catch (Exception e)
					{
					}
					chat.out = null;
				}
				if (chat.in != null)
				{
					chat.in.close();
					try
					{
						Thread.sleep(100L);
					}
					catch (Exception e)
					{
					}
					chat.in = null;
				}
				if (chat.socket != null)
				{
					chat.disconnect();
				}
				if (chat.thread != null)
				{
					if (chat.thread.isAlive())
					{
						// The stop flag is set before the interrupt, so the receive task can see
						// it once it wakes.
						chat.receiveTask.stopRequested = true;
						chat.thread.interrupt();
						try
						{
							Thread.sleep(100L);
						}
						catch (Exception e)
						{
						}
					}
					chat.thread = null;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// The listener is told of the disconnect even if an IOException stopped the cleanup
			// above, because this call is outside the try.
			if (chat.listener != null)
			{
				chat.listener.onDisconnected();
			}
		}

		game.isLoading = false;
		game.isShown = false;
	}

	/**
	 * Closes sockets without the full chat teardown: lobby and game use closeSocket and not
	 * disconnect, and the connection objects are kept so that connectLobby and handleGameList can
	 * reuse them.
	 */
	public void pauseConnections()
	{
		GD.debugLog();

		if (game.lobbyConnection != null)
		{
			game.lobbyConnection.closeSocket();
		}
		if (game.gameConnection != null)
		{
			game.gameConnection.closeSocket();
		}
		if (game.chatConnection != null)
		{
			game.chatConnection.disconnect();
		}

		game.isLoading = false;
		game.isShown = false;
	}

	/**
	 * Drains pending packets only from connections that are currently connected; call this
	 * regularly so replies reach handlePacket.
	 */
	public void pollConnections()
	{
		if (game.lobbyConnection != null)
		{
			if (game.lobbyConnection.connected == true)
			{
				game.lobbyConnection.receivePackets();
			}
		}
		if (game.gameConnection != null)
		{
			if (game.gameConnection.connected == true)
			{
				game.gameConnection.receivePackets();
			}
		}
		if (game.chatConnection != null)
		{
			if (game.chatConnection.connected == true)
			{
				game.chatConnection.receivePackets();
			}
		}
	}

	/**
	 * Opens the lobby connection to the lobby host and port read by checkServerVersion, reusing
	 * the existing Connection object when there is one. Returns true only when connect succeeds;
	 * otherwise it shows NETWORK_NOT_USE.
	 */
	public boolean connectLobby()
	{
		boolean ok = false;
		
		closeLobbyConnection();
		// 비동기 접속 시작
		if (game.lobbyConnectThread != null)
		{
			if (game.lobbyConnection.connected == true)
			{
				game.lobbyConnection.closeSocket();
			}
			game.lobbyClosed = false;
		}
		else
		{
			if (game.lobbyConnection == null)
			{
				game.lobbyConnection = new Connection(game);
			}
		}

		game.lobbyConnection.start(0);

		if (game.lobbyConnection.connect(game.serverAddresses.lobbyHost, game.serverAddresses.lobbyPort))
		{
			game.lobbyClosed = false;
			ok = true;
		}
		else
		{
			game.mainActivity.showMessage(R.string.NETWORK_NOT_USE);
		}
		
		return ok;
	}

	/**
	 * Opens the chat connection and, if it connects, sends a chat login built from the money
	 * formatted with commas, versionName and the session key. The reply is handled in the
	 * SERVER_MSG_LOGIN_CHAT branch.
	 */
	public void connectChat()
	{
		closeChatConnection();
		// 비동기 접속 시작
		if (game.chatConnectThread != null)
		{
			if (game.chatConnection.connected == true)
			{
				game.chatConnection.disconnect();
			}
			game.chatClosed = false;
		}
		else
		{
			if (game.chatConnection == null)
			{
				game.chatConnection = new ChatConnection(game);
			}
		}

		game.chatConnection.start();

		game.chatConnection.connect(game.serverAddresses.chatHost, game.serverAddresses.chatPort);
		if (game.chatConnection.connected)
		{
			short code;
			String message = "";
			
			message += "/Credit:" + GD.formatWithCommas(game.session.getGameMoney());
			message += " /Ver:" + game.versionName;
			message += " /Serial: " + game.session.getSessionKey();
			
			game.chatClosed = false;
			code = PacketType.CLIENT_MSG_LOGIN_CHAT.getCode();
			
			if(game.chatConnection.connected){

				LoginPacket loginPacket = new LoginPacket(game);
				
				loginPacket.sendLogin(code, message);
				
				game.chatConnection.sendPacket(loginPacket);
			}
		}				
	}

	/**
	 * startTime is stamped just before sending; the ping reply measures its round trip against
	 * this value.
	 */
	public void sendPing()
	{
		Packet np = new Packet();
		np.init(game, PacketType.CSR_NP_PING.getCode());
		game.startTime = System.currentTimeMillis();
		game.gameConnection.send(np);
	}
	
	/**
	 * Clears the room list before asking for a new page, and stops timing so that handleFieldList
	 * can restart it.
	 */
	public void requestFieldList()
	{
		game.isLoading = true;
		game.sceneManager.scene.channelView.reset();
		
		Packet np = new Packet();
		np.init(game, PacketType.CSR_LP_FIELD_LIST.getCode());
		game.isTiming = false;
		game.toggleTimer();
		
		game.gameConnection.send(np);
	}
	
	/**
	 * Asks for the diamond count; the SCA_CP_DIA_COUNT branch of handlePacket updates the session
	 * counters.
	 */
	public void requestDiaCount()
	{
		Packet np = new Packet();

		np.init(game, PacketType.CSR_CP_DIA_COUNT.getCode());
		
		game.gameConnection.send(np);
	}
}
