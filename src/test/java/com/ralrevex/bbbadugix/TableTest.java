/*
 * Plays Badugi hands at a table against an opponent the server seats, and checks dealing, betting,
 * the card exchange, the reveal drag, the result and log panel, locking, leaving and kicks. Every
 * test starts with enterRoom, which logs in a guest with a fixed device.id, clears the ad or
 * notice, calls record and makes a room. record wraps the game socket's output and the sound bank,
 * so that sent(type) can pick out and unscramble the packets of one type and tests can count
 * sounds. Waits go through until with a limit, and each tap runs a fixed 15 frames, so animations
 * move on between steps.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.AdActivity;
import com.ralrevex.bbbadugix.account.GameTable;
import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.bbbadugix.cards.Card;
import com.ralrevex.bbbadugix.net.PacketType;
import com.ralrevex.bbbadugix.render.TextLabel;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.resource.SoundId;
import com.ralrevex.bbbadugix.seat.BetAction;
import com.ralrevex.bbbadugix.seat.PlayerSeat;
import com.ralrevex.engine.sound.SoundBank;

import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class TableTest extends Guest {

	/**
	 * bets() reports the shown buttons in this order, so expected lists must follow it.
	 */
	private static final String[] BETS = { "GAME_DIE", "GAME_BBING", "GAME_CHECK", "GAME_CALL", "GAME_HALF" };
	private GameTable table;
	/** What the client sent on the game socket, a packet each, as it went out. */
	private final List<byte[]> sent = new ArrayList<>();
	/**
	 * Sound ids in the order they were played, filled by the wrapped SoundBank; a test may clear
	 * the list to look only at later sounds.
	 */
	private final List<Integer> sounds = new ArrayList<>();

	/**
	 * Pauses the connections only when an app exists, then clears the device id that enterRoom
	 * set.
	 */
	@After public void leave() {
		if (app != null) app.packetHandler.pauseConnections();
		System.clearProperty("device.id");
	}

	/** From the start: a guest logs in, opens the channel list and makes a room; its table shows. */
	private void enterRoom() {
		// a device of its own, so that other tests' rooms are not this player's
		System.setProperty("device.id", "7ab1e7ab1e7ab1e0");
		lobby();
		tap("LOBBY_BADUGI");
		// After the tap either an ad or the server's notice comes up. The back key closes the ad;
		// the notice needs its close button, and then a wait until no popup is left on screen.
		if (phone.top() instanceof AdActivity) {
			phone.command("back");
		} else {
			until(() -> shows("E_BTNOBJ_MESSAGE_BOX_CLOSE"), 300);
			tap("E_BTNOBJ_MESSAGE_BOX_CLOSE");
			until(() -> !phone.screen().contains("popup:"), 100);
		}
		// Recording starts before the room is made, so the ready packet and every bet at the new
		// table are kept.
		record();
		until(() -> !app.isLoading, 100);
		tap("CHANNEL_MAKE");
		until(() -> app.sceneManager.scene.viewState == ViewState.GAME, 100);
		// Kept for the helpers below, which read seats, cards and panel lines from this view.
		table = app.sceneManager.scene.gameView;
	}

	/** Keeps each packet the client sends on the game socket and each sound it plays. */
	private void record() {
		OutputStream gameOut = app.gameConnection.out;
		// Single-byte writes are held in the buffer too, so the inner stream receives runs of
		// bytes that end at a flush or when the 8192-byte buffer is full. Each run is copied into
		// sent and then passed on to the original stream, so the server still gets every byte, and
		// sent(type) reads each run as one packet.
		app.gameConnection.out = new BufferedOutputStream(new OutputStream() {
			@Override public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override public void write(byte[] b, int off, int len) throws IOException {
				sent.add(Arrays.copyOfRange(b, off, off + len));
				gameOut.write(b, off, len);
			}

			@Override public void flush() throws IOException {
				gameOut.flush();
			}
		});
		SoundBank bank = app.sceneManager.soundBank;
		// Every method hands on to the original bank; play also records the id first.
		app.sceneManager.soundBank = new SoundBank() {
			@Override public void load() {
				bank.load();
			}

			@Override public void play(int id) {
				sounds.add(id);
				bank.play(id);
			}

			@Override public void setLoop(int id, boolean loop) {
				bank.setLoop(id, loop);
			}

			@Override public void release() {
				bank.release();
			}
		};
	}

	/** The bodies of the packets of this type that the client sent, unscrambled, in order. */
	private List<String> sent(PacketType type) {
		List<String> bodies = new ArrayList<>();
		for (byte[] p : sent) {
			// A packet starts with a little-endian 16-bit length that counts the four header
			// bytes, followed by a little-endian 16-bit type code. For example, the leading bytes
			// 0x07 0x00 give a length of 7 and a 3-byte body.
			int length = p[0] & 0xFF | (p[1] & 0xFF) << 8;
			if ((short) (p[2] & 0xFF | (p[3] & 0xFF) << 8) != type.getCode()) continue;
			byte[] body = new byte[length - 4];
			// Each body byte is XORed with the length, of which only the low byte matters after
			// the cast. For example, with length 7, 0x07 becomes 0, and Arrays.toString turns the
			// body into text such as [2, 0, 1].
			for (int i = 0; i < body.length; i++) body[i] = (byte) (p[4 + i] ^ length);
			bodies.add(Arrays.toString(body));
		}
		return bodies;
	}

	/**
	 * The name must sit between a space and " [", so GAME_CUT does not match the line for
	 * GAME_CUT_CARD_A.
	 */
	private boolean shows(String button) {
		return phone.screen().contains(" " + button + " [");
	}

	/** At the table a tap runs 15 frames. */
	@Override void tap(String button) {
		// 15 less Phone.HANDLE_FRAMES, so that together with the frames the tap itself takes, the
		// total is 15.
		tap(button, 15 - Phone.HANDLE_FRAMES);
	}

	/** Drags the button of this name down by dy screen pixels. */
	private void dragDown(String button, int dy) {
		// centre gives the button's middle in screen pixels; the drag ends dy below it, and a
		// negative dy drags up, as the log scroll does with -40.
		int[] c = centre(button);
		phone.command("drag " + c[0] + " " + c[1] + " " + c[0] + " " + (c[1] + dy));
		phone.frames(15 - Phone.HANDLE_FRAMES);
	}

	/** The bet buttons that show now. */
	private List<String> bets() {
		List<String> shown = new ArrayList<>();
		for (String b : BETS) if (shows(b)) shown.add(b);
		return shown;
	}

	private static String text(TextLabel label) {
		return ReflectionHelpers.getField(label, "text");
	}

	/** The lines the table's panel draws: the result, or the game log. */
	private List<String> panel() {
		List<String> shown = new ArrayList<>();
		// Reads the table's private lines array by reflection; the private text field of each
		// label is what that label draws.
		for (TextLabel l : ReflectionHelpers.<TextLabel[]>getField(table, "lines")) shown.add(text(l));
		return shown;
	}

	private Card card(int seat, int i) {
		// indexLists[seat] holds indices into cardBoard.cards in hand order; for example, card(0,
		// 1) is the second card listed for seat 0.
		return table.cardBoard.cards.get(table.cardBoard.indexLists[seat].get(i));
	}

	/** The seats with a player, by their server ids. */
	private List<Byte> seated() {
		List<Byte> ids = new ArrayList<>();
		for (PlayerSeat s : table.seats) if (s.getPlayerInfo().enabled) ids.add(s.getPlayerInfo().slot);
		return ids;
	}

	/**
	 * Any seat with a player other than seats[0], which the tests treat as the player's own; null
	 * when the player sits alone.
	 */
	private PlayerSeat opponent() {
		for (PlayerSeat s : table.seats) if (s != table.seats[0] && s.getPlayerInfo().enabled) return s;
		return null;
	}

	/** Opens the own hidden cards of these places by dragging them down. */
	private void reveal(String... places) {
		// 70 pixels is far enough to open a card, where dragDownRevealsHiddenCard shows that 20 is
		// not.
		for (String p : places) dragDown("GAME_HIDDEN_CARD_" + p, 70);
	}

	private String bet(BetAction action) {
		// The body text that sent(CSR_LB_BETTING) gives for this action: its code alone in
		// brackets.
		return "[" + action.getCode() + "]";
	}

	/** Alone at the new table the player waits; the opponent sits, the start counts 3, 2, 1, then four cards come to each seat. */
	@Test public void waitsForPlayersThenCountsDownAndDeals() {
		enterRoom();
		phone.frames(5);
		// Entering sends one ready packet with an empty body, and only the player's own seat is
		// taken at first.
		assertEquals(Arrays.asList("[]"), sent(PacketType.CSR_LB_READY_GAME));
		assertEquals(Arrays.asList(app.session.getSeatId()), seated());
		assertEquals(app.session.getNickName(), table.seats[0].getPlayerInfo().getTitle());
		List<Integer> counted = new ArrayList<>();
		// frame is a one-element array so the lambda can change it. counted gains each new frame
		// of the start-time sprite and stops growing once 0 is in it.
		int[] frame = { app.sceneManager.sprites[ImageId.GAME_START_TIME.getValue()].currentFrame };
		until(() -> {
			int now = app.sceneManager.sprites[ImageId.GAME_START_TIME.getValue()].currentFrame;
			// after the last count the engine's own animation may step the sprite on
			if (now != frame[0] && !counted.contains(0)) counted.add(frame[0] = now);
			// The wait ends when the first card reaches seat 0, so all counts must have been seen
			// by then.
			return table.cardBoard.indexLists[0].size() > 0;
		}, 400);
		assertEquals("Count_3, Count_2, Count_1, before the first card", Arrays.asList(2, 1, 0), counted);
		assertEquals(2, seated().size());
		assertEquals("Stand-in", opponent().getPlayerInfo().getTitle());
		until(() -> table.cardBoard.indexLists[0].size() == 4 && table.cardBoard.indexLists[opponent().getSeatIndex()].size() == 4, 200);
		// The fourth card of both seats reaching STAGE means dealing has finished.
		until(() -> card(0, 3).action == PlayerAction.STAGE && card(opponent().getSeatIndex(), 3).action == PlayerAction.STAGE, 100);
		assertEquals("one flip sound a card", 4, Collections.frequency(sounds, SoundId.CARD_FLIP.getValue()));
		for (PlayerSeat s : new PlayerSeat[] { table.seats[0], opponent() })
			for (int i = 0; i < 4; i++) assertSame("each card in its own seat's slot", card(s.getSeatIndex(), i), s.getHandCard(card(s.getSeatIndex(), i).handPos).card);
		for (int i = 0; i < 4; i++) {
			assertTrue("own cards come hidden", card(0, i).holdReveal);
			// The player's own cards keep holdReveal, yet their spriteId is already CARD_BACK plus
			// the card's code, for example CARD_BACK + 5 for code 5; the opponent's cards stay
			// plain CARD_BACK.
			assertEquals(card(0, i).spriteId, ImageId.CARD_BACK.getValue() + table.seats[0].getStats().cardCodes[i]);
			assertEquals(ImageId.CARD_BACK.getValue(), card(opponent().getSeatIndex(), i).spriteId);
		}
	}

	/** The bet buttons show only on the player's turn and only those it may make; the automatic BBING goes once; a turn that runs out ticks and dies. */
	@Test public void betsOnlyWhenEnabledAndTimesOut() {
		enterRoom();
		until(() -> table.getActionCount() >= 2, 600);
		assertEquals("opened by itself, once", Arrays.asList(bet(BetAction.BBING)), sent(PacketType.CSR_LB_BETTING));
		Set<String> marks = new HashSet<>();
		// Collects the distinct screen-dump prefixes, up to the first ']', of bet-mark image lines
		// other than GAME_BET_EFFECT; two distinct prefixes mean marks at two places.
		for (String l : phone.screen().split("\n")) if (l.matches("gl image .* GAME_BET_(?!EFFECT).*")) marks.add(l.substring(0, l.indexOf(']')));
		assertEquals("each seat's bet mark at its own place", 2, marks.size());
		assertEquals(Arrays.asList(), bets());
		until(() -> shows("GAME_STAY"), 100);
		tap("GAME_STAY");
		until(() -> !bets().isEmpty(), 100);
		// After Stay the player may die, bbing, check or half, but not call.
		assertEquals(Arrays.asList("GAME_DIE", "GAME_BBING", "GAME_CHECK", "GAME_HALF"), bets());
		// rgba reads the time bar's colour; a tolerance of 0 requires exactly 0.7 red with full
		// green, blue and alpha.
		assertArrayEquals("the time bar's tint", new float[] { 0.7f, 1f, 1f, 1f }, rgba(ImageId.GAME_TIME_BAR), 0f);
		tap("GAME_DIE");
		assertEquals(Arrays.asList(), bets());
		// the opponent won and opens the next hand: the player may call, raise or die
		until(() -> !bets().isEmpty(), 900);
		assertEquals(Arrays.asList("GAME_DIE", "GAME_CALL", "GAME_HALF"), bets());
		sounds.clear();
		// The player does nothing, so the third betting packet is the DIE the client sends by
		// itself when the turn runs out, and the timer sound plays during that wait.
		until(() -> sent(PacketType.CSR_LB_BETTING).size() == 3, 600);
		assertEquals(bet(BetAction.DIE), sent(PacketType.CSR_LB_BETTING).get(2));
		assertTrue(sounds.contains(SoundId.TIMER.getValue()));
		phone.frames(5);
		assertEquals(Arrays.asList(), bets());
	}

	/** The marked cards go with Cut and new ones take their places; Stay keeps the hand. */
	@Test public void cutSendsMarkedCardsAndStayKeeps() {
		enterRoom();
		until(() -> shows("GAME_HIDDEN_CARD_D") && shows("GAME_STAY"), 600);
		reveal("A", "B");
		// C is still hidden, so it has no cut button.
		assertFalse("a hidden card cannot be marked", shows("GAME_CUT_CARD_C"));
		float y = card(0, 1).offset.y;
		// B is tapped once and A three times; the odd count leaves A marked, so both cards go.
		tap("GAME_CUT_CARD_B");
		tap("GAME_CUT_CARD_A");
		tap("GAME_CUT_CARD_A");
		tap("GAME_CUT_CARD_A");
		assertEquals("a marked card is lifted", y + 20f, card(0, 1).offset.y, 0f);
		byte[] hand = table.seats[0].getStats().cardCodes.clone();
		List<Card> cut = Arrays.asList(card(0, 0), card(0, 1));
		tap("GAME_CUT");
		// The exchange body is the count followed by the positions: [2, 0, 1] sends two cards,
		// from positions 0 and 1.
		assertEquals(Arrays.asList("[2, 0, 1]"), sent(PacketType.CSR_LB_CHANGE_CARD));
		until(() -> {
			if (table.cardBoard.indexLists[0].size() < 4) return false;
			// Done when none of the cut Card objects is left in the hand and all four cards stand
			// at STAGE.
			for (int i = 0; i < 4; i++) if (cut.contains(card(0, i)) || card(0, i).action != PlayerAction.STAGE) return false;
			return true;
		}, 200);
		byte[] now = table.seats[0].getStats().cardCodes;
		// The kept cards move to the front: old positions 2 and 3 become 0 and 1.
		assertEquals(hand[2], now[0]);
		assertEquals(hand[3], now[1]);
		for (int i = 0; i < 4; i++) assertEquals(ImageId.CARD_BACK.getValue() + now[i], card(0, i).spriteId);
		until(() -> shows("GAME_CHECK"), 100);
		tap("GAME_CHECK");
		until(() -> shows("GAME_STAY"), 100);
		byte[] kept = now.clone();
		tap("GAME_STAY");
		// Stay sends a count of zero and no positions, and the hand stays as it was.
		assertEquals(Arrays.asList("[2, 0, 1]", "[0]"), sent(PacketType.CSR_LB_CHANGE_CARD));
		phone.frames(30);
		assertArrayEquals(kept, table.seats[0].getStats().cardCodes);
	}

	/** A hidden card opens when dragged down far enough; a short drag puts the cover back; the hand is named when all are open. */
	@Test public void dragDownRevealsHiddenCard() {
		enterRoom();
		until(() -> shows("GAME_HIDDEN_CARD_D"), 400);
		// A 20-pixel drag is too short: the card stays covered, back at its back position, and the
		// hand is not named.
		dragDown("GAME_HIDDEN_CARD_A", 20);
		assertTrue(card(0, 0).holdReveal);
		assertEquals(card(0, 0).offset.y, card(0, 0).backPosition.y, 0f);
		assertEquals("", text(table.seats[0].getNameLabel()));
		reveal("A");
		assertFalse(card(0, 0).holdReveal);
		assertFalse(shows("GAME_HIDDEN_CARD_A"));
		assertTrue(shows("GAME_HIDDEN_CARD_B"));
		assertEquals("", text(table.seats[0].getNameLabel()));
		reveal("B", "C", "D");
		// The name label stays empty until all four cards are open, then shows describeHand's
		// text, which is one of the listed hand names followed by more text.
		assertEquals(app.describeHand(table.seats[0]), text(table.seats[0].getNameLabel()));
		assertTrue(text(table.seats[0].getNameLabel()).matches("(Golf|Second|Third|Made|Base|Two Base|No Base) .*"));
	}

	/** The whole hand: bet, exchange, showdown; the result names each hand and what it won or lost, the money follows; the log scrolls; then back to the channel list. */
	@Test public void handEndsWithResultMoneyAndLog() {
		enterRoom();
		long money = app.session.getGameMoney();
		until(() -> shows("GAME_HIDDEN_CARD_D") && shows("GAME_STAY"), 600);
		reveal("A", "B", "C", "D");
		// Cuts only D, then bets half and plays two rounds of stay and check, so the betting
		// packets must be exactly BBING, HALF, CHECK, CHECK.
		tap("GAME_CUT_CARD_D");
		tap("GAME_CUT");
		until(() -> shows("GAME_HALF"), 200);
		tap("GAME_HALF");
		for (int stage = 2; stage <= 3; stage++) {
			until(() -> shows("GAME_STAY"), 200);
			tap("GAME_STAY");
			until(() -> shows("GAME_CHECK"), 200);
			tap("GAME_CHECK");
		}
		assertEquals(Arrays.asList(bet(BetAction.BBING), bet(BetAction.HALF), bet(BetAction.CHECK), bet(BetAction.CHECK)),
				sent(PacketType.CSR_LB_BETTING));
		// The first panel line fills once the result arrives.
		until(() -> !panel().get(0).isEmpty(), 200);
		List<String> result = panel();
		long change = 0;
		for (PlayerSeat s : new PlayerSeat[] { table.seats[0], opponent() }) {
			String line = null;
			// A result line starts with the seat's title and two spaces and ends with the amount
			// after its last two-space gap; for example, +1,200 parses to 1200.
			for (String l : result) if (l.startsWith(s.getPlayerInfo().getTitle() + "  ")) line = l;
			assertTrue(result.toString(), line != null && line.contains("  " + app.describeHand(s) + "  "));
			long won = Long.parseLong(line.substring(line.lastIndexOf("  ") + 2).replace(",", "").replace("+", ""));
			if (s == table.seats[0]) change = won;
			else assertEquals("what one wins the other loses", 0, won + change);
		}

		tap("GAME_LOG");
		List<String> log = panel();
		// The panel shows five lines; the fifth, index 4, must be a result line.
		assertTrue("the winner's line ends the log", result.contains(log.get(4)));
		assertTrue(shows("GAME_SCR_UP"));
		tap("GAME_SCR_UP");
		// One step up shifts the view by a line, so the old first four lines now sit at positions
		// 1 to 4.
		assertEquals(log.subList(0, 4), panel().subList(1, 5));
		tap("GAME_SCR_DN");
		assertEquals(log, panel());
		dragDown("GAME_SCROLL", -40);
		assertEquals(log.subList(0, 2), panel().subList(3, 5));
		tap("GAME_RESULT");
		// GAME_RESULT brings back the result lines, and the scroll buttons hide.
		assertEquals(result, panel());
		assertFalse(shows("GAME_SCR_UP"));

		long after = money + change;
		// Waits until the seat's money label shows the new total with commas, for example 12,345,
		// before checking that the session agrees.
		until(() -> GD.formatWithCommas(after).equals(text(ReflectionHelpers.getField(table.seats[0], "moneyLabel"))), 100);
		assertEquals(after, app.session.getGameMoney());
		tap("GAME_GO_LOBBY");
		until(() -> app.sceneManager.scene.viewState == ViewState.CHANNEL, 100);
	}

	/** Lock and unlock; the buttons follow the server's echo. */
	@Test public void lockAndUnlockFollowTheServer() {
		enterRoom();
		tap("GAME_LOCK");
		until(() -> shows("GAME_UNLOCK"), 30);
		assertTrue(table.locked);
		assertFalse(shows("GAME_LOCK"));
		tap("GAME_UNLOCK");
		until(() -> shows("GAME_LOCK"), 30);
		assertFalse(table.locked);
		// Each tap sends one lock packet, 1 to lock and 0 to unlock, and the buttons only swap
		// after the server echoes it.
		assertEquals(Arrays.asList("[1]", "[0]"), sent(PacketType.CSR_LB_FIELD_LOCK));
	}

	/** Leaving outside a hand goes at once; the back key in a hand reserves the quit, which the server confirms and carries out after the hand. */
	@Test public void leaveAtOnceOrAfterTheHand() {
		enterRoom();
		// Outside a hand, GAME_GO_LOBBY leaves at once; a second room is then made so there is a
		// hand to leave.
		tap("GAME_GO_LOBBY");
		until(() -> app.sceneManager.scene.viewState == ViewState.CHANNEL && !app.isLoading, 60);
		tap("CHANNEL_MAKE");
		until(() -> app.sceneManager.scene.viewState == ViewState.GAME && table.getActionCount() > 0, 600);
		phone.command("back");
		// The seat's locked stat turning true is the server confirming the reserved quit; the hand
		// is then played to a DIE before the return to the channel list.
		until(() -> table.seats[0].getStats().locked, 30);
		until(() -> shows("GAME_STAY"), 100);
		tap("GAME_STAY");
		until(() -> shows("GAME_DIE"), 100);
		tap("GAME_DIE");
		until(() -> app.sceneManager.scene.viewState == ViewState.CHANNEL, 400);
		// Across both rooms each reserve-quit body is 1, and the field list was asked for at least
		// twice.
		assertEquals(Arrays.asList("[1]", "[1]"), sent(PacketType.CSR_LB_RESERVE_QUIT));
		assertEquals(Arrays.asList("[]", "[]", "[]"), sent(PacketType.CSR_LB_READY_GAME));
		assertTrue(sent(PacketType.CSR_LP_FIELD_LIST).size() >= 2);
	}

	/** A player whose turns run out twice in a row is kicked; the kick time is kept and rooms stay shut for an hour. */
	@Test public void kickedAfterTwoTimeOuts() {
		enterRoom();
		// The player never acts, so its turns run out; the limit of 1500 leaves time for both
		// timeouts and the kick.
		until(() -> app.sceneManager.scene.viewState == ViewState.CHANNEL, 1500);
		// KICK_TIME in the MANIABADUGI preferences is non-zero once the player has been kicked.
		assertTrue(app.mainActivity.getSharedPreferences("MANIABADUGI", 0).getLong("KICK_TIME", 0) > 0);
		assertEquals(Arrays.asList("[0]"), sent(PacketType.CSR_LB_CHANGE_CARD));
		// Only the client's automatic packets went out: an exchange of zero cards, then BBING and
		// CHECK.
		assertEquals(Arrays.asList(bet(BetAction.BBING), bet(BetAction.CHECK)), sent(PacketType.CSR_LB_BETTING));
		until(() -> !app.isLoading, 60);
		tap("CHANNEL_MAKE");
		// Making a room right after the kick shows the wait message; the screen dump is the
		// failure message.
		assertTrue(phone.screen(), phone.screen().contains("You can create a room again in "));
	}
}
