/*
 * Runs the in-game table. Packet handlers read the server's table messages into seats, pot, log
 * and result lines; update and draw advance and render everything each frame; handleInput and
 * onTouch turn presses into packets sent through send. setupTable must run first, because every
 * other method uses the board, shoe, dealer and seats it builds; enterTable follows on joining a
 * room, and prepareNewRound runs at each hand start. playing and countdown gate the
 * DealController, betSent and betMask gate the own bet, and changing gates the own card change.
 * Server seat ids map to screen slots through local, so the own seat is always slot 0.
 */
package com.ralrevex.bbbadugix.account;

import android.app.Activity;

import com.ralrevex.engine.util.TextAlign;
import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.DealPhase;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.PlayerAction;
import com.ralrevex.bbbadugix.R;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.cards.Card;
import com.ralrevex.bbbadugix.cards.CardBoard;
import com.ralrevex.bbbadugix.cards.Shoe;
import com.ralrevex.bbbadugix.chip.ChipManager;
import com.ralrevex.bbbadugix.net.Packet;
import com.ralrevex.bbbadugix.net.PacketType;
import com.ralrevex.bbbadugix.render.ActionMode;
import com.ralrevex.bbbadugix.render.Button;
import com.ralrevex.bbbadugix.render.FontStyle;
import com.ralrevex.bbbadugix.render.NumberDrawer;
import com.ralrevex.bbbadugix.render.TextFlags;
import com.ralrevex.bbbadugix.render.TextLabel;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.resource.SoundId;
import com.ralrevex.bbbadugix.savedata.RoundResults;
import com.ralrevex.bbbadugix.savedata.HandResult;
import com.ralrevex.bbbadugix.savedata.PlayerInfo;
import com.ralrevex.bbbadugix.seat.BetAction;
import com.ralrevex.bbbadugix.seat.DealController;
import com.ralrevex.bbbadugix.seat.DealState;
import com.ralrevex.bbbadugix.seat.PlayerSeat;
import com.ralrevex.bbbadugix.seat.RoundPhase;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL11;

/*
 * In-game table screen (ViewState.GAME). Table packets on the game socket (u8/i16/i64 as Packet
 * reads them, str = NUL-terminated, bool = 1 byte 0/1). Seat ids are the server's 0..4 (127 =
 * none); the own id is the mode byte of SCA_LP_JOIN_FIELD. Card codes: 0 = back (unknown), 1..52
 * = rank (c-1)/4+1 (1 = A), suit (c-1)%4 (S, D, H, C). rank = BaseType code 0..6.
 * seat = {u8 seat, str name, i64 money}
 * Server -> client:
 *  SCN_LB_FIELD_INFO          u8 n, n x seat (every seated player, the own seat too; no hand running)
 *  SCN_LB_PLAYING_FIELD_INFO  i64 pot, u8 changeStage, u8 n, n x {seat, bool inHand, bool died,
 *                             u8 cardCount}  (the same, while a hand runs)
 *  SCN_LB_ADD_USER            seat
 *  SCN_LB_REMOVE_USER         u8 seat, bool kicked   (own seat: leave to the channel screen)
 *  SCA_LB_LEAVE               i16 r                  (0: left the room, else GAMING message)
 *  SCN_LB_RESERVE_QUIT        u8 seat, bool reserved
 *  SCN_LB_READY_GAME          u8 seat
 *  SCN_LB_CHANGE_DEALDER      u8 seat                (first turn)
 *  SCN_LB_GAME_START          i64 ante, u8 n, n x u8 seat (a 3 s countdown runs before the deal)
 *  SCN_LB_DIST_CARD           bool hidden, u8 n, n x {u8 seat, u8 rank, 4 x u8 card}
 *                             (cards 0 for other seats; hidden: own cards are dragged to reveal)
 *  SCN_LB_ORDER_BETTING       u8 seat, u8 allowed (bit 1 << BetAction code)
 *  SCN_LB_BETTING             u8 seat, u8 BetAction code, i64 amount paid
 *  SCN_LB_ORDER_CHANGE_CARD   u8 seat, u8 stage (1..3)
 *  SCN_LB_CHANGE_CARD         u8 seat, u8 n, n x u8 discarded index, u8 rank, 4 x u8 new hand
 *                             (new hand = kept cards in order, then the n new ones; 0 for others)
 *  SCN_LB_ORDER_OPEN_CARD     u8 seat
 *  SCN_LB_OPEN_CARD           u8 seat, u8 rank, 4 x u8 card (in the seat's slot order)
 *  SCN_LB_GAME_RESULT         u8 phase (1 win, else split), u8 n, n x {u8 seat, str name,
 *                             bool hit (won), bool missed (died), bool held, bool visible, u8 rank,
 *                             4 x u8 card, 4 x u8 made (1 = card counts), i64 money before,
 *                             i64 money after, u8 judgement}  (see RoundResults.judge)
 *  SCN_LB_FIELD_LOCK          bool locked (PacketHandler)
 * Client -> server:
 *  CSR_LB_READY_GAME          (empty; on entering the room and after each result)
 *  CSR_LB_BETTING             u8 BetAction code (once per turn; the first bettor before any change
 *                             sends BBING by itself, a timed-out turn sends CHECK if allowed, else DIE)
 *  CSR_LB_CHANGE_CARD         u8 n, n x u8 index (n = 0: stay, also sent on a timed-out turn)
 *  CSR_LB_RESERVE_QUIT        bool reserve (no hand running: the server answers SCA_LB_LEAVE 0)
 *  CSR_LB_FIELD_LOCK          bool lock
 */
public final class GameTable
{
	/**
	 * BUTTONS and IMAGES run in parallel, and the order carries meaning: 0..4 are the bets in
	 * BETS, 5 and 6 are cut and stay, 7..11 show in every state, and 12..14 are the scroll bar,
	 * which only the log panel shows. The last entry, the thumb, is the only one that can be
	 * dragged.
	 */
	private static final UiElement[] BUTTONS = { UiElement.GAME_HALF, UiElement.GAME_BBING, UiElement.GAME_CALL, UiElement.GAME_CHECK, UiElement.GAME_DIE, UiElement.GAME_CUT, UiElement.GAME_STAY, UiElement.GAME_RESULT, UiElement.GAME_LOG, UiElement.GAME_GO_LOBBY, UiElement.GAME_LOCK, UiElement.GAME_UNLOCK, UiElement.GAME_SCR_UP, UiElement.GAME_SCR_DN, UiElement.GAME_SCROLL };
	private static final ImageId[] IMAGES = { ImageId.GAME_HALF_0, ImageId.GAME_BBING_0, ImageId.GAME_CALL_0, ImageId.GAME_CHECK_0, ImageId.GAME_DIE_0, ImageId.GAME_CUT_0, ImageId.GAME_STAY_0, ImageId.GAME_RESULT_0, ImageId.GAME_LOG_0, ImageId.GAME_BACK_BTN, ImageId.GAME_LOCK_BTN, ImageId.GAME_UNLOCK_BTN, ImageId.GAME_SCROLL_BAR_TOP, ImageId.GAME_SCROLL_BAR_BOTTOM, ImageId.GAME_SCROLL_BAR_MIDDLE };
	// The first five buttons bet these actions.
	private static final BetAction[] BETS = { BetAction.HALF, BetAction.BBING, BetAction.CALL, BetAction.CHECK, BetAction.DIE };
	// Indexed by BetAction code; DDADANG, FULL and NONE have no bubble or sound.
	private static final ImageId[] SPEECH = { ImageId.GAME_SPEECH_DIE, ImageId.GAME_SPEECH_BBING, ImageId.GAME_SPEECH_CHECK, ImageId.GAME_SPEECH_CALL, null, ImageId.GAME_SPEECH_HALF, null, null };
	/**
	 * Parallel to SPEECH, with nulls at the same codes; showBetAction checks SPEECH first, so a
	 * null sound is never read.
	 */
	private static final SoundId[] BET_SOUND = { SoundId.DIE, SoundId.BBING, SoundId.CHECK, SoundId.CALL, null, SoundId.HALF, null, null };
	/**
	 * Seconds the shoe takes to slide in, and again to slide back.
	 */
	private static final float SLIDE = 0.3f;
	/**
	 * Number of text lines the result panel or the log panel shows at once.
	 */
	private static final int LINES = 5;

	private GD game;
	public PlayerSeat[] seats;
	public PlayerSeat currentPlayer;
	public CardBoard cardBoard;
	public Shoe shoe;
	/**
	 * Own cards marked for a cut, indexed by hand slot.
	 */
	public boolean[] cutFlags = new boolean[4];
	/**
	 * The current change round as the server numbers it; it is 0 before any change.
	 */
	public int changeStage;
	public boolean kicked;
	public boolean locked;

	private DealController dealer;
	private RoundResults laneSet;
	private ChipManager chips;
	private NumberDrawer potLabel;
	private TextLabel[] lines = new TextLabel[LINES];
	private Vector3 potPos = new Vector3(), shoePos = new Vector3(), coverPos = new Vector3();
	private ArrayList<String> log = new ArrayList<String>();
	private String[] result = new String[LINES];
	/**
	 * logTop is the first log line shown; panel is 0 for results and 1 for the log; betMask holds
	 * the own allowed bets as bits by BetAction code; speech is the image value of the bubble.
	 */
	private int logTop, panel, betMask, speech;
	/**
	 * playing lets update drive the dealer; changing is true only during the own change turn;
	 * betSent blocks a second bet packet within one turn.
	 */
	private boolean playing, changing, betSent;
	private long pot;
	/**
	 * Seconds left on the start countdown, the bet bubble and the change-stage banner; the last
	 * two keep running below zero, and draw shows them only while they are positive.
	 */
	private float countdown, speechTime, stageTime;
	/**
	 * The seat the bubble is drawn over; onBetAction and say set it.
	 */
	private PlayerSeat speechSeat;

	public GameTable(GD game)
	{
		this.game = game;
	}

	/**
	 * Runs once the sprites are loaded (ScreenManager.load). The board must exist before the seats,
	 * whose constructor reads it.
	 */
	public final void setupTable()
	{
		cardBoard = new CardBoard(game);
		cardBoard.createCards();
		shoe = new Shoe(game);
		dealer = new DealController(this);
		laneSet = new RoundResults(game, this);
		chips = new ChipManager(game);
		seats = new PlayerSeat[5];
		for (byte i = 0; i < seats.length; i++)
		{
			seats[i] = new PlayerSeat(game, this);
			seats[i].initialize(i);
			// The bet mark sits beside its seat towards the table's middle: above your own seat,
			// inside the side seats.
			float x = seats[i].origin.x, y = seats[i].origin.y;
			// Example: a side seat at x = 300 gets its mark at 130, and one at x = -300 gets it at
			// -130; the own seat keeps its x and moves up by 100. A seat at x = 0 would stay put,
			// since signum(0) is 0.
			seats[i].setBetPosition(i == 0 ? x : x - Math.signum(x) * 170f, i == 0 ? y + 100f : y);
		}
		currentPlayer = seats[0];
		for (int i = 0; i < BUTTONS.length; i++)
		{
			// Only the last button, the scroll thumb, follows the finger. Buttons 0..11 get a
			// pressed image; the scroll bar pieces, 12 and up, have none.
			game.sceneManager.setupSprite(BUTTONS[i].getId(), IMAGES[i].getValue(), i == BUTTONS.length - 1 ? ActionMode.TOUCH_MOVE : ActionMode.TO_IMAGE);
			// Each button's pressed image follows its normal one.
			if (i < 12)
				button(BUTTONS[i]).setAltImageIndex(IMAGES[i].getValue() + 1);
		}
		// The scroll images have no place of their own: they sit right of the panel, below the tabs.
		button(UiElement.GAME_SCR_UP).setPosition(-180f, -140f);
		button(UiElement.GAME_SCR_DN).setPosition(-180f, -228f);
		for (int i = 0; i < 4; i++)
		{
			// Each slot's cut button and hidden-card drag button share the same card image; only
			// the drag button moves with the finger.
			game.sceneManager.setupSprite(UiElement.GAME_CUT_CARD_A.getId() + i, ImageId.GAME_CARD_A.getValue() + i, ActionMode.TO_IMAGE);
			game.sceneManager.setupSprite(UiElement.GAME_HIDDEN_CARD_A.getId() + i, ImageId.GAME_CARD_A.getValue() + i, ActionMode.TOUCH_MOVE);
		}
		for (int i = 0; i < LINES; i++)
		{
			lines[i] = new TextLabel(game);
			// Lines sit 22 units apart from y = -110, so the fifth line is at -198.
			lines[i].setBounds(-390f, -110f - 22f * i, 0f, 0f);
			lines[i].setAlign(TextAlign.DT_LEFT.getValue());
			lines[i].shrink();
			lines[i].setVisible(true);
		}
		potLabel = new NumberDrawer(game);
		potLabel.setNumber(ImageId.GAME_SHADOW_YELLOW_NUMBER.getValue(), TextFlags.DT_RIGHT.getValue() | TextFlags.DT_TOP.getValue(), FontStyle.E_MYFONT_COMMA);
		potLabel.resetCommaShift();
		// The home positions are copied once; draw offsets the shoe from them rather than moving
		// the sprites.
		potPos.set(game.sceneManager.sprites[ImageId.GAME_SHADOW_YELLOW_NUMBER.getValue()].position);
		shoePos.set(game.sceneManager.sprites[ImageId.GAME_SHOE_BASE.getValue()].position);
		coverPos.set(game.sceneManager.sprites[ImageId.GAME_SHOE_COVER.getValue()].position);
		// Runs last because it resets the dealer, shoe, board, chips and results that are built
		// above.
		prepareNewRound();
	}

	public final void update(long time, float dt)
	{
		// The deal cycle starts once the start countdown has run out.
		if (playing)
		{
			// onGameStart sets 3 seconds here; the snapshot and result handlers leave 0, so the
			// dealer starts at once.
			if (countdown > 0f)
				countdown -= dt;
			else
				dealer.update(dt);
		}
		updateShoe(time, dt);
		cardBoard.update(dt);
		chips.updateChips(dt);
		for (PlayerSeat s : seats)
			s.updateEffects(time, dt);
		speechTime -= dt;
		stageTime -= dt;
		// A held own card shows its drag button; the cut buttons show on the own change turn.
		for (int i = 0; i < 4; i++)
		{
			// card(0, i) is null for an empty slot, which hides both of that slot's buttons.
			Card c = card(0, i);
			boolean held = c != null && c.holdReveal;
			Button h = game.sceneManager.uiElements[UiElement.GAME_HIDDEN_CARD_A.getId() + i];
			h.setVisible(held);
			if (!held)
				h.offsetX = h.offsetY = 0f;
			// Cut buttons show only during the own change turn, and never over a card still held
			// for reveal.
			game.sceneManager.uiElements[UiElement.GAME_CUT_CARD_A.getId() + i].setVisible(changing && c != null && !held);
		}
	}

	/**
	 * The shoe slides in from its row position to the deck, deals one queued card every 100 ms
	 * round the seats, and slides back when no seat has a card queued.
	 */
	private void updateShoe(long time, float dt)
	{
		// The shoe moves through IDLE, SHOE, CARDOUT, SHOEBACK and IDLEBACK in that order;
		// IDLEBACK and any other phase go through shoe.reset.
		switch (shoe.phase)
		{
		case IDLE:
			// The shoe slides in only while the dealer waits for a deal and some seat has a card
			// queued.
			if (dealer.state == DealState.CARD_DEAL_WAIT && anyQueued())
				shoe.phase = DealPhase.SHOE;
			break;
		case SHOE:
			shoe.elapsed += dt;
			if (shoe.elapsed >= SLIDE)
			{
				// Clamped so that draw's slide fraction stops at exactly 1.
				shoe.elapsed = SLIDE;
				shoe.phase = DealPhase.CARDOUT;
			}
			break;
		case CARDOUT:
			// At most one card leaves every 100 ms; startTime marks the time of the last one.
			if (time - shoe.startTime < 100L)
				break;
			shoe.startTime = time;
			// With nothing queued the shoe heads back; the loop below then finds no seat and deals
			// nothing.
			if (!anyQueued())
				shoe.phase = DealPhase.SHOEBACK;
			// Goes round the seats from cursor and deals at most one card per tick. The cursor
			// moves past every seat it looks at: with 5 seats, cursor 2, seat 2 idle and seat 3
			// queued, seat 3 deals and the next tick starts at seat 4. A seat that is still
			// discarding is passed, and it comes up again only after the others.
			for (int k = 0; k < seats.length; k++)
			{
				int c = shoe.cursor;
				shoe.cursor = (c + 1) % seats.length;
				PlayerSeat s = seats[c];
				if (!s.hasQueuedAction())
					continue;
				// New cards wait until the discarded ones are back; then the hand closes up.
				if (discarding(c))
					break;
				// Discards are dropped once, just before the seat's first new card, and the count
				// is cleared so later cards skip this step.
				if (s.discardCount > 0)
				{
					s.dropDiscards();
					s.discardCount = 0;
				}
				s.dequeueNext();
				shoe.dealCount++;
				break;
			}
			break;
		case SHOEBACK:
			// Counts back down from SLIDE, so the slide back also takes 0.3 s.
			shoe.elapsed -= dt;
			if (shoe.elapsed <= 0f)
				shoe.phase = DealPhase.IDLEBACK;
			break;
		default:
			shoe.reset();
		}
	}

	public final void draw(GL11 gl, float dt)
	{
		game.sceneManager.renderSprite(gl, ImageId.GAME_BG.getValue());
		game.sceneManager.renderSprite(gl, ImageId.GAME_NOTICE.getValue());
		// The shoe draws in every phase except IDLE, including while it slides back.
		if (shoe.phase != DealPhase.IDLE)
		{
			// d moves the shoe from its home position towards the table line: at elapsed = SLIDE,
			// shoePos.y - d equals tablePosition.y. With shoePos.y at 300 and tablePosition.y at
			// 214.5, half the slide puts the shoe at 257.25.
			float d = (shoePos.y - game.tablePosition.y) * shoe.elapsed / SLIDE;
			game.sceneManager.renderSpriteAt(gl, ImageId.GAME_SHOE_BASE.getValue(), shoePos.x, shoePos.y - d);
			// Drawn between the base and the cover, so the next card looks as if it sits inside
			// the shoe.
			cardBoard.drawNextPending();
			game.sceneManager.renderSpriteAt(gl, ImageId.GAME_SHOE_COVER.getValue(), coverPos.x, coverPos.y - d);
		}
		cardBoard.drawAll();
		chips.draw(gl);
		for (PlayerSeat s : seats)
		{
			s.updateAndDraw(gl, dt);
			s.drawLabels(gl);
		}
		// A zero pot draws nothing, as after finishRound.
		if (pot > 0L)
			potLabel.drawLongAt(gl, pot, potPos);
		if (speechTime > 0f)
			game.sceneManager.renderSpriteAt(gl, speech, speechSeat.origin.x, speechSeat.origin.y + 60f);
		// Stages 1..4 pick frames 0..3; higher stages reuse the last frame.
		if (stageTime > 0f && changeStage > 0)
			game.sceneManager.renderSprite(gl, ImageId.GAME_CHANGE_TIME_0.getValue() + Math.min(changeStage, 4) - 1);
		// (int) countdown gives 2, then 1, then 0 as the 3 seconds run out; the min(2) covers the
		// very first frame at exactly 3.0.
		if (playing && countdown > 0f)
		{
			// Count_1..3 are the frames 0..2.
			game.sceneManager.sprites[ImageId.GAME_START_TIME.getValue()].currentFrame = Math.min(2, (int) countdown);
			game.sceneManager.renderSprite(gl, ImageId.GAME_START_TIME.getValue());
		}
		// The thumb stands for the first shown log line.
		int max = Math.max(1, log.size() - LINES);
		// Example: 12 log lines give max 7; logTop 7 puts the thumb at -208 and logTop 3 at about
		// -180.6. With 5 lines or fewer, max is 1 and logTop is 0, so the thumb stays at -160.
		button(UiElement.GAME_SCROLL).setPosition(-180f, -160f - 48f * Math.min(logTop, max) / max);
		for (UiElement e : BUTTONS)
			if (button(e).visible)
				button(e).draw(gl);
		for (int i = 0; i < LINES; i++)
		{
			int n = logTop + i;
			// Result lines come from result; log lines start at logTop and read blank past the end
			// of the log.
			lines[i].setText(panel == 0 ? result[i] : n < log.size() ? log.get(n) : "");
			lines[i].draw(gl);
		}
	}

	public final void onTouch(TouchEvent e, float x, float y)
	{
		for (UiElement b : BUTTONS)
			button(b).handleTouchReset(e, x, y);
		for (int i = 0; i < 4; i++)
		{
			game.sceneManager.uiElements[UiElement.GAME_CUT_CARD_A.getId() + i].handleTouchReset(e, x, y);
			Button h = game.sceneManager.uiElements[UiElement.GAME_HIDDEN_CARD_A.getId() + i];
			h.handleTouchReset(e, x, y);
			// The hand is named once its last hidden card is open.
			if (h.isDown() && cardBoard.checkHidden(i, x, y) && cardBoard.isSlotClear((byte) i))
				seats[0].showStoredHand();
		}
	}

	/**
	 * Per-frame click dispatch (ScreenManager.dispatchClick).
	 */
	public final void handleInput()
	{
		// Checked in BUTTONS order; sendBet drops every press after the first within one turn.
		for (int i = 0; i < BETS.length; i++)
			if (button(BUTTONS[i]).consumeUp())
				sendBet(BETS[i]);
		for (int i = 0; i < 4; i++)
		{
			// Marking a card lifts it by 20.
			if (game.sceneManager.uiElements[UiElement.GAME_CUT_CARD_A.getId() + i].consumeUp())
			{
				// A second press unmarks the card and lowers it again; clearMarkedCards undoes the
				// same 20-unit lift.
				cutFlags[i] = !cutFlags[i];
				lift(i, cutFlags[i] ? 20f : -20f);
			}
			Button h = game.sceneManager.uiElements[UiElement.GAME_HIDDEN_CARD_A.getId() + i];
			// A drag too short to reveal puts the cover back.
			if (h.consumeUp() && card(0, i) != null)
			{
				h.offsetX = h.offsetY = 0f;
				card(0, i).backPosition.set(card(0, i).offset);
			}
		}
		if (button(UiElement.GAME_CUT).consumeUp())
		{
			// sendChange sends the first n entries of marked, where n is what fillMarkedCards
			// returns.
			byte[] marked = new byte[4];
			sendChange(marked, seats[0].fillMarkedCards(marked));
		}
		// STAY sends an empty change, the same packet that a timed-out change turn sends.
		if (button(UiElement.GAME_STAY).consumeUp())
			sendChange(null, (byte) 0);
		if (button(UiElement.GAME_RESULT).consumeUp())
			showPanel(0);
		if (button(UiElement.GAME_LOG).consumeUp())
			showPanel(1);
		if (button(UiElement.GAME_SCR_UP).consumeUp())
			scroll(logTop - 1);
		if (button(UiElement.GAME_SCR_DN).consumeUp())
			scroll(logTop + 1);
		Button thumb = button(UiElement.GAME_SCROLL);
		if (thumb.consumeUp())
		{
			// A drag down by 12 units shows one line further.
			scroll(logTop - (int) (thumb.offsetY / game.scaleY / 12f));
			// The thumb snaps back; draw places it again from logTop.
			thumb.offsetX = thumb.offsetY = 0f;
		}
		if (button(UiElement.GAME_GO_LOBBY).consumeUp())
			onBackKey();
		// The lock buttons only send the request; nothing here changes locked.
		if (button(UiElement.GAME_LOCK).consumeUp())
			send(PacketType.CSR_LB_FIELD_LOCK, (byte) 1);
		if (button(UiElement.GAME_UNLOCK).consumeUp())
			send(PacketType.CSR_LB_FIELD_LOCK, (byte) 0);
	}

	/**
	 * Leave: asks to quit, or toggles the reserved quit while the own seat plays a hand.
	 */
	public final void onBackKey()
	{
		send(PacketType.CSR_LB_RESERVE_QUIT, (byte) (seats[0].getStats().locked ? 0 : 1));
	}

	public final void enterTable()
	{
		for (PlayerSeat s : seats)
		{
			s.reset();
			s.setFirstTurn(false);
		}
		// The log and the result lines start empty in each room.
		log.clear();
		Arrays.fill(result, "");
		logTop = 0;
		showPanel(0);
		// RESULT, LOG, GO_LOBBY and the lock pair show in every state.
		for (int i = 7; i < 12; i++)
			button(BUTTONS[i]).setVisible(true);
		// Runs after the loop, which made both lock buttons visible, so that only the one matching
		// locked stays shown.
		updateLockButtons();
		// Tells the server that the own seat is ready.
		send(PacketType.CSR_LB_READY_GAME);
	}

	public final void prepareNewRound()
	{
		playing = false;
		countdown = 0f;
		dealer.reset();
		shoe.reset();
		cardBoard.reset();
		chips.reset();
		laneSet.reset();
		changeStage = 0;
		pot = 0L;
		speechTime = stageTime = 0f;
		Arrays.fill(cutFlags, false);
		for (PlayerSeat s : seats)
		{
			s.clearCounters();
			s.clearSeat();
			s.getStats().inHand = false;
			s.active = false;
			s.discardCount = 0;
			// Only occupied seats reload their display state.
			if (s.getPlayerInfo().enabled)
				s.loadState();
		}
		// Ends with betSent true and the change buttons hidden, so no bet or change can go out
		// until the server asks the own seat.
		resetSeatActions();
	}

	public final void stopDealing()
	{
		// Unlike prepareNewRound, it keeps pot, log, results and changeStage, and it resets the
		// seats completely.
		playing = false;
		dealer.reset();
		shoe.reset();
		cardBoard.resetCards();
		chips.reset();
		for (PlayerSeat s : seats)
			s.reset();
	}

	public final void updateLockButtons()
	{
		button(UiElement.GAME_LOCK).setVisible(!locked);
		button(UiElement.GAME_UNLOCK).setVisible(locked);
	}

	/**
	 * Moves a card for PlayerSeat: cut sends the card at that slot back to the deck, otherwise the
	 * next deck card flies to the slot (face down for other seats).
	 */
	public final void moveSeatCard(byte seat, byte card, boolean cut)
	{
		// seat is a screen slot, not a server id; currentPlayer follows it.
		currentPlayer = seats[seat];
		// A cut card flies to deck index 0 at tiltRotation as a BACK move, which is what
		// discarding waits on.
		if (cut)
			cardBoard.placeCard(seat, card, 0, game.tiltRotation, true, PlayerAction.BACK, true);
		else
		{
			// The deal takes the card at dealIndex and then advances it, so each call uses the
			// next deck card.
			cardBoard.placeCard(seat, card, cardBoard.dealIndex, cardBoard.slots[seat].getPosition(card), seat != 0, PlayerAction.MOVE, true);
			cardBoard.advanceDeal();
		}
	}

	/**
	 * null for an empty seat.
	 */
	public final PlayerSeat getSeat(byte seat)
	{
		// seat is a screen slot from 0 to 4; any other value throws
		// ArrayIndexOutOfBoundsException.
		return seats[seat].getPlayerInfo().enabled ? seats[seat] : null;
	}

	/**
	 * The own turn timed out: check if allowed, else die; a change turn stays.
	 */
	public final void onTurnTimeout(RoundPhase phase)
	{
		// Example: mask 0b0101, with CHECK at code 2, has bit 4 set, so CHECK goes out; without
		// that bit the turn dies. If a bet was already sent, sendBet's guard makes this do
		// nothing; other phases send nothing.
		if (phase == RoundPhase.BETTING)
			sendBet((betMask & (1 << BetAction.CHECK.getCode())) != 0 ? BetAction.CHECK : BetAction.DIE);
		else if (phase == RoundPhase.CARD_CHANGE)
			sendChange(null, (byte) 0);
	}

	/**
	 * Bets counted this hand, over all seats.
	 */
	public final int getActionCount()
	{
		int n = 0;
		for (PlayerSeat s : seats)
			n += s.actionCount;
		return n;
	}

	/**
	 * Sent once per own bet turn.
	 */
	public final void sendBet(BetAction action)
	{
		if (betSent)
			return;
		// Set before sending, so a second press in the same frame, or a timeout right after, sends
		// nothing.
		betSent = true;
		// The bet buttons hide at once, before the server's SCN_LB_BETTING reply arrives.
		showBets(0);
		send(PacketType.CSR_LB_BETTING, action.getCode());
	}

	/**
	 * RESULT_CARD step: judges the seat results, pays the winners and moves the chips to them.
	 */
	public final void finishRound()
	{
		// After judge, each result's moneyAfter becomes that seat's new balance.
		laneSet.judge();
		for (HandResult l : laneSet.seatResults)
		{
			// Results for seats that are no longer present are skipped.
			PlayerSeat s = findPlayer(l.seatId);
			if (s == null)
				continue;
			s.setMoney(l.moneyAfter, 0L);
			// A balance of exactly 0 starts the seat's bankrupt effect.
			if (l.moneyAfter == 0L)
				s.getBankruptEffect().setPlaying(true);
			// Winners get the pot chips; ChipManager takes a screen slot, so the server id goes
			// through local first.
			if (l.won)
				chips.placeChipsAt(local(l.seatId));
			// Only the own seat hears a win or lose sound, which is passed to bindTexture as a
			// sound id.
			if (s == seats[0])
				game.sceneManager.bindTexture((l.won ? SoundId.WIN : SoundId.LOSE).getValue());
		}
		// Clearing the pot makes draw stop showing it.
		pot = 0L;
	}

	/**
	 * ACCOUNT step: clears the chips and asks for the next hand.
	 */
	public final void requestNextHand()
	{
		chips.clearChips();
		send(PacketType.CSR_LB_READY_GAME);
	}

	/**
	 * The seat with that server id, or null.
	 */
	public final PlayerSeat findPlayer(byte id)
	{
		if (id < 0 || id >= seats.length)
			return null;
		return getSeat(local(id));
	}

	public final void resetSeatActions()
	{
		for (PlayerSeat s : seats)
		{
			s.setMyTurn(false);
			s.resetTimer();
			s.setBetType(BetAction.NONE.getCode(), false);
		}
		showBets(0);
		// betSent stays true, blocking bets, until onBetRequest clears it for the own turn.
		betSent = true;
		showChange(false);
	}

	public final void clearMarkedCards()
	{
		for (int i = 0; i < 4; i++)
			if (cutFlags[i])
			{
				// Lowers only the marked cards, undoing the 20-unit lift from handleInput.
				cutFlags[i] = false;
				lift(i, -20f);
			}
	}

	/**
	 * Announces the winning hand: golf, second, third, made or base by its top counting card,
	 * two base.
	 */
	public final void showHandResult(HandResult winner)
	{
		// top is the highest counted rank, with the ace low: codes 1..4 give 1 and codes 49..52
		// give 13.
		int top = 0;
		for (int k = 0; k < 4; k++)
			if (winner.countedCards[k] != 0)
				top = Math.max(top, (winner.cardCodes[k] - 1) / 4 + 1);
		// The cap keeps a code above 52 from going past the K sound.
		top = Math.min(top, 13);
		SoundId[] fixed = { SoundId.MADE_GOLF_WIN, SoundId.MADE_SECOND_WIN, SoundId.MADE_THIRD_WIN, null, null, SoundId.TWO_BASE_WIN };
		int id = SoundId.WIN.getValue();
		// Made hands step up from MADE_5_WIN by top card, so top 8 gives MADE_5_WIN + 3, and base
		// hands step up from BASE_3_WIN the same way. Kinds 0, 1, 2 and 5 use fixed, whose nulls
		// at 3 and 4 are never read; any other kind plays WIN. The max(0) keeps a low top from
		// going below the first step.
		if (winner.handKind == 3)
			id = SoundId.MADE_5_WIN.getValue() + Math.max(0, top - 5);
		else if (winner.handKind == 4)
			id = SoundId.BASE_3_WIN.getValue() + Math.max(0, top - 3);
		else if (winner.handKind >= 0 && winner.handKind < fixed.length)
			id = fixed[winner.handKind].getValue();
		game.sceneManager.bindTexture(id);
	}

	/**
	 * Bubble and sound of a bet (ChipManager.startRound).
	 */
	public final void showBetAction(byte action)
	{
		// A code out of range, or one with no bubble, returns before the sound table is touched.
		if (action < 0 || action >= SPEECH.length || SPEECH[action] == null)
			return;
		// speechSeat must already point at the betting seat when this runs.
		say(speechSeat, SPEECH[action]);
		game.sceneManager.bindTexture(BET_SOUND[action].getValue());
	}

	public final void applySnapshot(Packet p)
	{
		readSeats(p, false);
	}

	/**
	 * Joined during a hand: the players' cards are dealt face down and the result is waited for.
	 */
	public final void applyPlayingSnapshot(Packet p)
	{
		// Fields are read in the packet's order: pot, change stage, then the seats.
		pot = p.readLong();
		changeStage = p.readByte();
		readSeats(p, true);
		// countdown is not touched here, so after prepareNewRound it is 0 and the dealer runs on
		// the next update.
		playing = true;
	}

	public final void onPlayerJoin(Packet p)
	{
		readSeat(p);
	}

	public final void onPlayerLeave(Packet p)
	{
		byte id = p.readByte();
		boolean kick = p.readBool();
		// id is a server id, compared with the own seat id before any mapping.
		if (id == game.session.getSeatId())
		{
			kicked = kick;
			leave();
		}
		else if (findPlayer(id) != null)
			findPlayer(id).reset();
	}

	public final void onLeaveReply(Packet p)
	{
		// Any nonzero reply keeps the player seated and shows the GAMING message.
		if (p.readShort() == 0)
			leave();
		else
			game.mainActivity.showMessageAndReset(R.string.GAMING, false);
	}

	public final void onReserveQuit(Packet p)
	{
		PlayerSeat s = findPlayer(p.readByte());
		boolean reserved = p.readBool();
		if (s != null)
			s.setReserved(reserved);
	}

	public final void onGameStart(Packet p)
	{
		// A hand may start before the last result has run its course.
		prepareNewRound();
		// prepareNewRound has already cleared the pot, so the antes start from zero: an ante of
		// 100 with 4 seats leaves a pot of 400.
		long ante = p.readLong();
		byte n = p.readByte();
		for (int i = 0; i < n; i++)
		{
			PlayerSeat s = findPlayer(p.readByte());
			if (s == null)
				continue;
			s.clearSeat();
			s.setReady(false);
			s.payChips(ante);
			pot += ante;
			chips.startRound(s, ante, 0L, BetAction.NONE.getCode());
		}
		playing = true;
		// Three seconds pass before the dealer runs; draw shows them as the start count.
		countdown = 3f;
	}

	public final void onCardDealt(Packet p)
	{
		boolean hidden = p.readBool();
		byte n = p.readByte();
		for (int i = 0; i < n; i++)
		{
			PlayerSeat s = findPlayer(p.readByte());
			byte rank = p.readByte();
			// All six bytes of an entry are read before the null check, so an unknown seat still
			// leaves the packet aligned for the next entry.
			byte[] hand = read(p, 4);
			if (s == null)
				continue;
			// The hand text shows with the last card, or once hidden cards are open; 127 takes the
			// next free slot.
			boolean held = hidden && s == seats[0];
			// Every card goes through the seat's queue, which updateShoe drains one card at a
			// time.
			for (byte k = 0; k < 4; k++)
				s.queueAction(k, rank, hand, k == 3 && !held, hand[k], false, (byte) 127, held);
		}
	}

	public final void onChangeTurn(Packet p)
	{
		PlayerSeat s = startTurn(p.readByte(), RoundPhase.CARD_CHANGE);
		byte stage = p.readByte();
		// The banner and sound fire only when the stage changes: stage 0 or 1 picks CHANGE_TIME1,
		// and stage 3 or more picks CHANGE_TIME1 + 2.
		if (stage != changeStage)
		{
			changeStage = stage;
			stageTime = 1.5f;
			game.sceneManager.bindTexture(SoundId.CHANGE_TIME1.getValue() + Math.max(0, Math.min(stage, 3) - 1));
		}
		if (s == seats[0])
			showChange(true);
	}

	/**
	 * Discards fly back at once; the new cards are queued for the shoe.
	 */
	public final void onCardsChanged(Packet p)
	{
		byte id = p.readByte();
		byte n = p.readByte();
		// The whole entry is read before the seat lookup, so the packet stays aligned.
		byte[] discard = read(p, n);
		byte rank = p.readByte();
		byte[] hand = read(p, 4);
		PlayerSeat s = findPlayer(id);
		if (s == null)
			return;
		endTurn(s);
		if (s == seats[0])
		{
			// The own marks are cleared and the cut and stay buttons hidden only once the server
			// confirms the change.
			clearMarkedCards();
			showChange(false);
		}
		s.showCut(n);
		s.cutCount += n;
		for (int k = 0; k < n; k++)
		{
			s.addDiscard(discard[k]);
			// Discards are sent back at once; updateShoe holds the seat's new cards until those
			// discards have arrived.
			moveSeatCard(local(id), discard[k], true);
		}
		// The new cards are the last n of the hand: for n = 2 they are hand[2] and hand[3], going
		// into slots 2 and 3, with the hand text shown on the last one. n = 0 queues nothing.
		for (byte k = 0; k < n; k++)
			s.queueAction(k, rank, hand, k == n - 1, hand[4 - n + k], false, (byte) (4 - n + k), false);
		// The sound is CUT0 + n, capped at 4 cards.
		game.sceneManager.bindTexture(SoundId.CUT0.getValue() + Math.min(n, 4));
		say(s, n == 0 ? ImageId.GAME_SPEECH_PASS : ImageId.GAME_SPEECH_CUT);
		addLog(s.getPlayerInfo().getTitle() + " " + n + " cut");
	}

	public final void onBetRequest(Packet p)
	{
		PlayerSeat s = startTurn(p.readByte(), RoundPhase.BETTING);
		byte mask = p.readByte();
		// Other seats' masks are ignored; only the own turn reopens betting and shows the allowed
		// buttons.
		if (s == seats[0])
		{
			betMask = mask;
			betSent = false;
			showBets(mask);
		}
	}

	public final void onBetAction(Packet p)
	{
		PlayerSeat s = findPlayer(p.readByte());
		byte action = p.readByte();
		long amount = p.readLong();
		if (s == null)
			return;
		endTurn(s);
		// The own buttons close whatever sent the bet, a press or a timeout.
		if (s == seats[0])
		{
			betSent = true;
			showBets(0);
		}
		s.actionCount++;
		s.betCount++;
		// A die marks the seat folded and folds its cards; the amount is still paid.
		if (action == BetAction.DIE.getCode())
		{
			s.dieCount++;
			s.getStats().folded = true;
			s.foldHand();
		}
		s.payChips(amount);
		pot += amount;
		// Set before chips.startRound, so the bubble that startRound triggers lands on this seat.
		speechSeat = s;
		chips.startRound(s, amount, 0L, action);
		// Guards values()[action], so an unknown code leaves no log line; a line reads, for
		// example, name CALL 1,000.
		if (action >= 0 && action < BetAction.values().length)
			addLog(s.getPlayerInfo().getTitle() + " " + BetAction.values()[action].name() + " " + GD.formatWithCommas(amount));
	}

	public final void onOpenCard(Packet p)
	{
		startTurn(p.readByte(), RoundPhase.CARD_OPEN);
	}

	/**
	 * Shows a seat's hand at the showdown.
	 */
	public final void onCardsOpened(Packet p)
	{
		byte id = p.readByte();
		byte rank = p.readByte();
		byte[] hand = read(p, 4);
		PlayerSeat s = findPlayer(id);
		if (s == null)
			return;
		endTurn(s);
		currentPlayer = s;
		// The seat's cards are turned to the server's codes in slot order and released from hold.
		s.setHand(rank, hand);
		for (int k = 0; k < 4; k++)
		{
			Card c = card(local(id), k);
			if (c == null)
				continue;
			cardBoard.setCardTexture(c, hand[k]);
			c.holdReveal = false;
		}
		s.refreshSeat(true);
	}

	public final void onResultsReceived(Packet p)
	{
		// Old results are cleared first; entries past the length of seatResults are not read.
		laneSet.reset();
		laneSet.phase = p.readByte();
		byte n = p.readByte();
		Arrays.fill(result, "");
		for (int i = 0; i < n && i < laneSet.seatResults.length; i++)
		{
			HandResult l = laneSet.seatResults[i];
			l.seatId = p.readByte();
			l.setLabel(p.readString());
			l.won = p.readBool();
			l.folded = p.readBool();
			l.held = p.readBool();
			l.visible = p.readBool();
			l.handKind = p.readByte();
			for (int k = 0; k < 4; k++)
				l.cardCodes[k] = p.readByte();
			for (int k = 0; k < 4; k++)
				l.countedCards[k] = p.readByte();
			l.moneyBefore = p.readLong();
			l.moneyAfter = p.readLong();
			l.judgement = p.readByte();
			// change is moneyAfter - moneyBefore: 5,000 to 7,500 gives +2,500, and the reverse
			// gives -2,500, with the minus coming from the formatting.
			long change = l.moneyAfter - l.moneyBefore;
			// An open hand is named from its seat, which SCN_LB_OPEN_CARD filled.
			PlayerSeat s = findPlayer(l.seatId);
			// Example: label, then hand text for visible hands only, then the change, as in P1
			// Made K-2-A  +2,500.
			result[i] = l.getLabel() + "  " + (s != null && l.visible ? game.describeHand(s) + "  " : "") + (change > 0L ? "+" : "") + GD.formatWithCommas(change);
			// Only winners' lines go into the log.
			if (l.won)
				addLog(result[i]);
		}
		showPanel(0);
		// Restarts the dealer at RESULT_CARD with no countdown, so the result sequence,
		// finishRound included, runs on the next updates.
		playing = true;
		countdown = 0f;
		dealer.state = DealState.RESULT_CARD;
		dealer.tick = 0;
	}

	public final void onFirstTurn(Packet p)
	{
		PlayerSeat s = findPlayer(p.readByte());
		// At most one seat carries the first-turn mark.
		for (PlayerSeat o : seats)
			o.setFirstTurn(false);
		if (s != null)
			s.setFirstTurn(true);
	}

	public final void onReadyAck(Packet p)
	{
		PlayerSeat s = findPlayer(p.readByte());
		if (s != null)
			s.setReady(true);
	}

	private void readSeats(Packet p, boolean running)
	{
		// Seats missing from the list end up reset.
		for (PlayerSeat s : seats)
			s.reset();
		byte n = p.readByte();
		for (int i = 0; i < n; i++)
		{
			PlayerSeat s = readSeat(p);
			if (!running)
				continue;
			// The three extra fields are read even for seats out of the hand, so the packet stays
			// aligned.
			boolean inHand = p.readBool();
			boolean died = p.readBool();
			byte cards = p.readByte();
			if (!inHand)
				continue;
			s.clearSeat();
			s.getStats().folded = died;
			s.loadState();
			// Cards of a running hand are queued as backs with code 0, at most 4 per seat.
			for (byte k = 0; k < cards && k < 4; k++)
				s.queueAction(k, s.getStats().handKind, new byte[4], false, (byte) 0, false, (byte) 127, false);
		}
	}

	private static byte[] read(Packet p, int n)
	{
		byte[] b = new byte[n];
		for (int k = 0; k < n; k++)
			b[k] = p.readByte();
		return b;
	}

	private PlayerSeat readSeat(Packet p)
	{
		byte id = p.readByte();
		// The server id picks the screen slot through local, so the own id lands on seat 0.
		PlayerSeat s = seats[local(id)];
		s.reset();
		PlayerInfo info = s.getPlayerInfo();
		info.enabled = true;
		info.slot = id;
		info.setTitle(p.readString());
		info.money = p.readLong();
		s.getStats().inHand = false;
		s.loadState();
		return s;
	}

	private void leave()
	{
		// A kick stores the current time, in milliseconds, under KICK_TIME in the app's private
		// preferences.
		if (kicked)
			game.mainActivity.getSharedPreferences("MANIABADUGI", Activity.MODE_PRIVATE).edit().putLong("KICK_TIME", System.currentTimeMillis()).commit();
		// Asks for the room list first, then switches to the channel screen.
		game.packetHandler.requestFieldList();
		game.sceneManager.scene.setViewState(ViewState.CHANNEL);
	}

	/**
	 * Only the given seat's turn runs.
	 */
	private PlayerSeat startTurn(byte id, RoundPhase phase)
	{
		PlayerSeat s = findPlayer(id);
		// Every turn is cleared first, so an unknown id leaves no seat on turn.
		for (PlayerSeat o : seats)
			o.setMyTurn(false);
		if (s != null)
		{
			currentPlayer = s;
			s.setMyTurn(true);
			s.startTurn(phase);
		}
		return s;
	}

	private void endTurn(PlayerSeat s)
	{
		s.setMyTurn(false);
		s.resetTimer();
	}

	private void sendChange(byte[] marked, byte n)
	{
		// changing allows only one packet per own change turn, since showChange(false) clears it.
		if (!changing)
			return;
		showChange(false);
		// Example: marked {1, 3} with n = 2 gives the bytes 2, 1, 3; n = 0 gives just 0.
		byte[] data = new byte[n + 1];
		data[0] = n;
		for (int k = 0; k < n; k++)
			data[k + 1] = marked[k];
		send(PacketType.CSR_LB_CHANGE_CARD, data);
	}

	/**
	 * The own change turn: the cut and stay buttons show while it runs.
	 */
	private void showChange(boolean on)
	{
		changing = on;
		button(UiElement.GAME_CUT).setVisible(on);
		button(UiElement.GAME_STAY).setVisible(on);
	}

	private void send(PacketType type, byte... data)
	{
		// The bytes go out one by one after the type code; with no data the packet carries the
		// code alone.
		Packet np = new Packet();
		np.init(game, type.getCode());
		for (byte b : data)
			np.writeByte(b);
		game.gameConnection.send(np);
	}

	/**
	 * Shows the bet buttons whose BetAction bit is set.
	 */
	private void showBets(int mask)
	{
		// Example: a mask with only CALL's and DIE's bits shows those two buttons; mask 0 hides
		// all five.
		for (int i = 0; i < BETS.length; i++)
			button(BUTTONS[i]).setVisible((mask & (1 << BETS[i].getCode())) != 0);
	}

	private void say(PlayerSeat s, ImageId bubble)
	{
		speechSeat = s;
		speech = bubble.getValue();
		speechTime = 1f;
	}

	private void addLog(String line)
	{
		log.add(line);
		// Keeps the newest 100 lines by dropping the oldest.
		if (log.size() > 100)
			log.remove(0);
		scroll(log.size());
	}

	/**
	 * 0: the result panel, 1: the game log with its scroll bar.
	 */
	private void showPanel(int p)
	{
		panel = p;
		// Buttons 12..14 are the scroll bar, shown only with the log.
		for (int i = 12; i < BUTTONS.length; i++)
			button(BUTTONS[i]).setVisible(p == 1);
	}

	private void scroll(int top)
	{
		// With fewer than 5 lines the lower clamp wins, so logTop stays 0.
		logTop = Math.max(0, Math.min(top, log.size() - LINES));
	}

	private void lift(int i, float dy)
	{
		Card c = card(0, i);
		if (c == null)
			return;
		// Shifts both the current and the target offset by the same amount.
		c.offset.y += dy;
		c.offsetTarget.y += dy;
	}

	private boolean anyQueued()
	{
		for (PlayerSeat s : seats)
			if (s.hasQueuedAction())
				return true;
		return false;
	}

	private boolean discarding(int seat)
	{
		// True while any of the seat's cards is still in a BACK move.
		for (int i = 0; i < cardBoard.indexLists[seat].size(); i++)
			if (card(seat, i).action == PlayerAction.BACK)
				return true;
		return false;
	}

	private Card card(int seat, int i)
	{
		// Null past the seat's card count, which callers use as the empty-slot test.
		return i < cardBoard.indexLists[seat].size() ? cardBoard.cards.get(cardBoard.indexLists[seat].get(i)) : null;
	}

	private byte local(byte id)
	{
		// Rotates server ids so the own seat is 0: with own id 3, id 1 maps to 3 and id 3 maps to
		// 0. The +5 keeps the dividend non-negative for ids 0..4.
		return (byte) ((id - game.session.getSeatId() + 5) % 5);
	}

	private Button button(UiElement e)
	{
		return game.sceneManager.uiElements[e.getId()];
	}
}
