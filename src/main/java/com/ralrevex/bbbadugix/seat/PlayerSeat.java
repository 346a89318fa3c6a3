/*
 * Keeps one seat of a card table: the player's info, per-hand stats, a turn gauge and the labels,
 * sprites and animations drawn around the seat. initialize builds and lays out every object from
 * the position of the seat's turn image, and it must run before any other method, since the
 * constructor only stores references. Card moves either go straight through applyAction or are
 * stored by queueAction in four slots and replayed one per dequeueNext call. updateAndDraw runs
 * the turn countdown while the turn image is visible, and dropDiscards rewrites this seat's index
 * list in the table's shared CardBoard.
 */
package com.ralrevex.bbbadugix.seat;

import android.graphics.PointF;

import com.ralrevex.engine.util.TextAlign;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.PlayerAction;
import com.ralrevex.bbbadugix.account.GameTable;
import com.ralrevex.bbbadugix.cards.Card;
import com.ralrevex.bbbadugix.cards.CardBoard;
import com.ralrevex.bbbadugix.cards.HandCard;
import com.ralrevex.bbbadugix.render.AnimationPlayer;
import com.ralrevex.bbbadugix.render.PlacedSprite;
import com.ralrevex.bbbadugix.render.TextLabel;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.resource.SoundId;
import com.ralrevex.bbbadugix.savedata.GaugeState;
import com.ralrevex.bbbadugix.savedata.SeatStats;
import com.ralrevex.bbbadugix.savedata.PlayerInfo;

import javax.microedition.khronos.opengles.GL11;

public final class PlayerSeat
{
  GD game;
  private GameTable table;
  /**
   * The table's CardBoard, shared with the table; this seat reads and rewrites the index list and
   * slots at seatIndex.
   */
  private CardBoard handManager;

  private PlayerInfo playerInfo;
  private SeatStats stats;
  private GaugeState timerState;
  private RoundPhase turnState;

  private TextLabel statusLabel;
  private TextLabel nameLabel;
  private TextLabel moneyLabel;
  private TextLabel pointLabel1;
  private TextLabel pointLabel2;
  private TextLabel pointLabel3;
  private PlacedSprite watchingSprite;
  private PlacedSprite firstTurnSprite;
  private PlacedSprite turnTimerSprite;
  private PlacedSprite timeBarSprite;
  private PlacedSprite dieSprite;
  private PlacedSprite betSprite;
  private PlacedSprite chipSprite;
  private AnimationPlayer stayEffect;
  private AnimationPlayer cut1Effect;
  private AnimationPlayer cut2Effect;
  private AnimationPlayer cut3Effect;
  private AnimationPlayer cut4Effect;
  private AnimationPlayer allInEffect;
  private PlacedSprite winSprite;
  private PlacedSprite splitSprite;
  private AnimationPlayer bankruptEffect;
  private PlacedSprite reserveQuitSprite;

  /**
   * Copy of the turn image's position for this seat, taken once in initialize; the labels are
   * placed from it, while the sprites use centerX and centerY instead.
   */
  public PointF origin;
  /**
   * Card indexes in the order addDiscard recorded them; showCut fills every entry with 127 as the
   * empty mark.
   */
  private byte[] discardSlots;
  /**
   * Per card index, whether addDiscard marked that card; dropDiscards permutes this same array
   * while it moves the marked cards back.
   */
  private boolean[] discardFlags;
  /**
   * Next free position in discardSlots; getLastDiscard reads the entry just before it.
   */
  public byte discardCount;

  /**
   * Four stored card moves, indexed by the slot given to queueAction and drained in slot order,
   * not call order, by dequeueNext.
   */
  private QueuedAction[] queue;
  private byte seatIndex;
  private boolean ready;
  /**
   * Amount of frameDelta since setBetType last showed the bet; updateEffects hides the chip sprite
   * once it passes 0.1.
   */
  private float blinkTime;

  public int dieCount;
  public int cutCount;
  public int betCount;

  public boolean active;
  public byte actionCount;
  /**
   * Set by queueAction and cleared only by a dequeueNext call that finds no pending entry.
   */
  private boolean actionQueued;

  /**
   * Stores the references only; the labels, sprites, stats and arrays stay null until initialize
   * runs.
   */
  public PlayerSeat(GD game, GameTable gameTable)
  {
    this.game = game;
    table = gameTable;
    handManager = table.cardBoard;
  }

  /**
   * Forwards card indexes below 4 to the table as a move of this seat's card, with cut choosing
   * the kind of move; an index of 4 or more is only logged.
   */
  private void moveCard(boolean cut, byte cardIndex)
  {
    if (cardIndex < 4)
    {
      table.moveSeatCard(seatIndex, cardIndex, cut);
    }
    else
    {
      GD.logDebug();
    }
  }

  /**
   * Writes into markedSlots each card position 0..3 that has a card in index list 0 and a set
   * table.cutFlags entry, in ascending order, and returns how many it wrote, so markedSlots needs
   * room for four. With all four cards present and cutFlags {false, true, false, true}, it writes
   * 1 and 3 and returns 2.
   */
  public final byte fillMarkedCards(byte[] markedSlots) {
    int i = 0;
    for (byte b = 0; b < 4; b = (byte)(b + 1))
    {
      // The list read is index list 0 whatever this seat's index; the position maps to an index in
      // handManager.cards.
      int j = handManager.indexLists[0].get(b);
      if (handManager.cards.get(j) != null)
      {
        if (table.cutFlags[b] == false)
          continue;
        markedSlots[i] = b;
        i = (byte)(i + 1);
      }
    }
    return (byte)i;
  }

  public final PlayerInfo getPlayerInfo()
  {
    return playerInfo;
  }

  public final void initialize(byte seatNum) {
    playerInfo = new PlayerInfo();
    stats = new SeatStats();
    timerState = new GaugeState();
    statusLabel = new TextLabel(game);
    nameLabel = new TextLabel(game);
    moneyLabel = new TextLabel(game);
    pointLabel1 = new TextLabel(game);
    pointLabel2 = new TextLabel(game);
    pointLabel3 = new TextLabel(game);
    watchingSprite = new PlacedSprite(game);
    firstTurnSprite = new PlacedSprite(game);
    turnTimerSprite = new PlacedSprite(game);
    timeBarSprite = new PlacedSprite(game);
    dieSprite = new PlacedSprite(game);
    betSprite = new PlacedSprite(game);
    chipSprite = new PlacedSprite(game);
    stayEffect = new AnimationPlayer(game);
    cut1Effect = new AnimationPlayer(game);
    cut2Effect = new AnimationPlayer(game);
    cut3Effect = new AnimationPlayer(game);
    cut4Effect = new AnimationPlayer(game);
    allInEffect = new AnimationPlayer(game);
    winSprite = new PlacedSprite(game);
    splitSprite = new PlacedSprite(game);
    bankruptEffect = new AnimationPlayer(game);
    reserveQuitSprite = new PlacedSprite(game);
    seatIndex = seatNum;
    dieCount = 0;
    cutCount = 0;
    betCount = 0;
    discardSlots = new byte[4];
    discardFlags = new boolean[4];
    // Each queue slot gets its entry here, so queueAction can write into it and dequeueNext can
    // test its pending flag.
    queue = new QueuedAction[4];
    for (byte i = 0; i < queue.length; i = (byte)(i + 1))
      queue[i] = new QueuedAction();
    byte b = seatNum;
    // The seat's turn image is found at GAME_USER_TURN_0 plus the seat number, so seat 2 uses the
    // image two ids after it; origin copies that image's x and y.
    origin = new PointF(game.sceneManager.sprites[(ImageId.GAME_USER_TURN_0.getValue() + b)].position.x, game.sceneManager.sprites[(ImageId.GAME_USER_TURN_0.getValue() + b)].position.y);
    float f1 = this.origin.y;
    float f2 = this.origin.x;
    float f3 = this.origin.y;
    this.statusLabel.shrink();
    this.statusLabel.setVisible(false);
    this.nameLabel.setBounds(f2 + -78.0F, f3 - 65.0F, 0.0F, 0.0F);
    this.nameLabel.shrink();
    this.moneyLabel.setColor(1.0F, 1.0F);
    this.moneyLabel.setAlign(TextAlign.DT_LEFT.getValue());
    this.nameLabel.setVisible(false);
    this.moneyLabel.setBounds(f2 + 110.0F, f3 - 65.0F, 68.0F, 14.0F);
    this.moneyLabel.shrink();
    this.moneyLabel.setColor(1.0F, 0.0F);
    this.moneyLabel.setAlign(TextAlign.DT_RIGHT.getValue());
    this.moneyLabel.setVisible(false);
    watchingSprite.setIndex(ImageId.GAME_WATCHING.getValue());
    watchingSprite.setCorner(centerX() + 5.0F, centerY() + 33.0F);
    watchingSprite.setVisible(false);
    watchingSprite.setScale(1.0F);
    firstTurnSprite.setIndex(ImageId.GAME_FIRST_TURN.getValue());
    firstTurnSprite.setVisible(false);
    firstTurnSprite.setScale(0.5F);
    turnTimerSprite.setIndex(ImageId.GAME_USER_TURN_0.getValue() + b);
    turnTimerSprite.setOffset(game.sceneManager.sprites[(ImageId.GAME_USER_TURN_0.getValue() + b)].position.x, game.sceneManager.sprites[(ImageId.GAME_USER_TURN_0.getValue() + b)].position.y);
    turnTimerSprite.setVisible(false);
    turnTimerSprite.setScale(0.5F);
    timeBarSprite.setIndex(ImageId.GAME_TIME_BAR.getValue());
    timeBarSprite.setVisible(false);
    timeBarSprite.setScale(0.5F);
    dieSprite.setIndex(ImageId.GAME_DIE.getValue());
    dieSprite.setVisible(false);
    dieSprite.setScale(1.0F);
    betSprite.setIndex(ImageId.GAME_BET_CALL.getValue());
    betSprite.setVisible(false);
    betSprite.setScale(0.5F);
    chipSprite.setIndex(ImageId.GAME_BET_EFFECT.getValue());
    chipSprite.setVisible(false);
    chipSprite.setScale(0.5F);
    stayEffect.setLoopLimit(ImageId.GAME_STAY.getValue(), 8);
    stayEffect.setPlaying(false);
    stayEffect.resetScale();
    cut1Effect.setAnimation(ImageId.GAME_1CUT.getValue(), false);
    cut1Effect.setPlaying(false);
    cut1Effect.resetScale();
    cut2Effect.setAnimation(ImageId.GAME_2CUT.getValue(), false);
    cut2Effect.setPlaying(false);
    cut2Effect.resetScale();
    cut3Effect.setAnimation(ImageId.GAME_3CUT.getValue(), false);
    cut3Effect.setPlaying(false);
    cut3Effect.resetScale();
    cut4Effect.setAnimation(ImageId.GAME_4CUT.getValue(), false);
    cut4Effect.setPlaying(false);
    cut4Effect.resetScale();
    allInEffect.setLoopLimit(ImageId.GAME_ALL_IN.getValue(), 15);
    allInEffect.setPlaying(false);
    allInEffect.resetScale();
    winSprite.setIndex(ImageId.GAME_WIN.getValue());
    winSprite.setVisible(false);
    winSprite.setScale(1.0F);
    splitSprite.setIndex(ImageId.GAME_SPLITE.getValue());
    splitSprite.setVisible(false);
    splitSprite.setScale(1.0F);
    bankruptEffect.setAnimation(ImageId.GAME_BANKRUPTCY.getValue(), true);
    bankruptEffect.setOffset(centerX(), centerY());
    bankruptEffect.setPlaying(false);
    bankruptEffect.resetScale();
    reserveQuitSprite.setIndex(ImageId.GAME_RESERVE_QUIT.getValue());
    reserveQuitSprite.setVisible(false);
    reserveQuitSprite.setScale(1.0F);
    // Seats 0, 3 and 4 put the point labels left of origin at x - 122 with the status label
    // right-aligned at x + 110; seats 1 and 2 mirror this with point labels at x + 113 and a
    // left-aligned status label at x - 125. Any other seat number gets none of these positions.
    switch (seatNum)
    {
      case 0:
      case 3:
      case 4:
    	  // Seat 0's three point labels sit 2 units lower than those of seats 3 and 4.
    	  if(seatNum==0)
    	  {
	          this.pointLabel1.setBounds(f2 + -122.0F, 57.0F + f1, 0.0F, 0.0F);
	          this.pointLabel2.setBounds(f2 + -122.0F, 38.0F + f1, 0.0F, 0.0F);
	          this.pointLabel3.setBounds(f2 + -122.0F, 19.0F + f1, 0.0F, 0.0F);
    	  }
    	  else
	      {
    		  this.pointLabel1.setBounds(f2 + -122.0F, 59.0F + f1, 0.0F, 0.0F);
	          this.pointLabel2.setBounds(f2 + -122.0F, 40.0F + f1, 0.0F, 0.0F);
	          this.pointLabel3.setBounds(f2 + -122.0F, 21.0F + f1, 0.0F, 0.0F);
		  }
        this.statusLabel.setBounds(f2 + 110.0F, f1 + 60.0F, 0.0F, 0.0F);
        this.statusLabel.setAlign(TextAlign.DT_RIGHT.getValue());
        // The offsets fold to constants: these seats place their marks around centerX() - 7, for
        // example the first-turn mark at (centerX() - 7, centerY() + 28), against centerX() - 25
        // for seats 1 and 2.
        firstTurnSprite.setCorner(centerX() - 41.0F + 34.0F, centerY() - 104.0F + 30.0F + 102.0F);
        this.timeBarSprite.setCorner(centerX() - 42.0F + 34.0F, centerY() + 136.0F);
        this.dieSprite.setCorner(centerX() - 41.0F + 34.0F, centerY() + -3.0F + 30.0F);
        this.stayEffect.setOffset(centerX() - 41.0F + 34.0F, centerY() + -1.0F + 30.0F);
        this.cut1Effect.setOffset(centerX() - 41.0F + 34.0F, centerY() + -1.0F + 30.0F);
        this.cut2Effect.setOffset(centerX() - 41.0F + 34.0F, centerY() + -1.0F + 30.0F);
        this.cut3Effect.setOffset(centerX() - 41.0F + 34.0F, centerY() + -1.0F + 30.0F);
        this.cut4Effect.setOffset(centerX() - 41.0F + 34.0F, centerY() + -1.0F + 30.0F);
        this.allInEffect.setOffset(centerX() - 40.0F + 34.0F, centerY() - 3.0F + 30.0F);
        this.bankruptEffect.setOffset(centerX() - 40.0F + 34.0F, centerY() - 3.0F + 30.0F);
        this.winSprite.setCorner(centerX() - 40.0F + 34.0F, centerY() + -1.0F + 30.0F);
        this.splitSprite.setCorner(centerX() - 40.0F + 34.0F, centerY() + -1.0F + 30.0F);
        // The reserve-quit mark works out to (centerX() + 131, centerY() + 27) here and (centerX()
        // + 113, centerY() + 27) for seats 1 and 2.
        this.reserveQuitSprite.setCorner(centerX() - 39.0F + 34.0F + 52.0F - 72.0F + 156.0F, centerY() - 105.0F + 30.0F + 102.0F);
        break;
      case 1:
      case 2:
        this.pointLabel1.setBounds(f2 + 518.0F - 400.0F - 5.0F, 59.0F + f1, 0.0F, 0.0F);
        this.pointLabel2.setBounds(f2 + 518.0F - 400.0F - 5.0F, 40.0F + f1, 0.0F, 0.0F);
        this.pointLabel3.setBounds(f2 + 518.0F - 400.0F - 5.0F, 21.0F + f1, 0.0F, 0.0F);
        this.statusLabel.setBounds(f2 - 125.0F, f1 + 60.0F, 0.0F, 0.0F);
        this.statusLabel.setAlign(TextAlign.DT_LEFT.getValue());
        firstTurnSprite.setCorner(centerX() - 41.0F + 16.0F, centerY() - 104.0F + 30.0F + 102.0F);
        this.timeBarSprite.setCorner(centerX() - 42.0F + 16.0F, centerY() + 136.0F);
        this.dieSprite.setCorner(centerX() - 41.0F + 16.0F, centerY() + -3.0F + 30.0F);
        this.stayEffect.setOffset(centerX() - 41.0F + 16.0F, centerY() + -1.0F + 30.0F);
        this.cut1Effect.setOffset(centerX() - 41.0F + 16.0F, centerY() + -1.0F + 30.0F);
        this.cut2Effect.setOffset(centerX() - 41.0F + 16.0F, centerY() + -1.0F + 30.0F);
        this.cut3Effect.setOffset(centerX() - 41.0F + 16.0F, centerY() + -1.0F + 30.0F);
        this.cut4Effect.setOffset(centerX() - 41.0F + 16.0F, centerY() + -1.0F + 30.0F);
        this.allInEffect.setOffset(centerX() - 40.0F + 16.0F, centerY() - 3.0F + 30.0F);
        this.bankruptEffect.setOffset(centerX() - 40.0F + 16.0F, centerY() - 3.0F + 30.0F);
        this.winSprite.setCorner(centerX() - 40.0F + 16.0F, centerY() + -1.0F + 30.0F);
        this.splitSprite.setCorner(centerX() - 40.0F + 16.0F, centerY() + -1.0F + 30.0F);
        this.reserveQuitSprite.setCorner(centerX() - 39.0F + 16.0F + 52.0F - 72.0F + 156.0F, centerY() - 105.0F + 30.0F + 102.0F);
        break;
      default:
        break;
    }
    this.pointLabel1.shrink();
    this.pointLabel1.setVisible(false);
    this.pointLabel2.shrink();
    this.pointLabel2.setVisible(false);
    this.pointLabel3.shrink();
    this.pointLabel3.setVisible(false);
    // reset runs last because it goes through clearSeat, setBetType and setMyTurn, which use the
    // labels, sprites and effects created above.
    reset();
    actionCount = 0;
    actionQueued = false;
  }

  /**
   * index must be 1, 2 or 3; any other value leaves pointLabel null and the setColor call below
   * throws a NullPointerException.
   */
  public final void showPointChange(byte index, byte pointChange)
  {
    TextLabel pointLabel = null;
    switch (index)
    {
    case 1:
      pointLabel = pointLabel1;
      break;
    case 2:
      pointLabel = pointLabel2;
      break;
    case 3:
      pointLabel = pointLabel3;
    }
    // A positive change gets setColor(1, 1); zero and negative changes get setColor(1, 0).
    if (pointChange > 0)
      pointLabel.setColor(1.0F, 1.0F);
    else
      pointLabel.setColor(1.0F, 0.0F);
    // Byte.toString adds no plus sign: 5 shows as "5" and -3 as "-3".
    pointLabel.setText(Byte.toString(pointChange));
    pointLabel.setVisible(true);
  }

  /**
   * shownPoints is how many of the three values to show. It must not exceed 3.
   */
  public final void showPoints(byte shownPoints, byte firstPoint, byte secondPoint, byte thirdPoint) {
    int i = 0;
    byte[] pointValues = new byte[3];
    pointValues[0] = firstPoint;
    pointValues[1] = secondPoint;
    pointValues[2] = thirdPoint;
    i = 1;
    // Walks i from 1 up to shownPoints, pairing label i with value i - 1; with shownPoints 2 and
    // values (3, -1, 7) only label 1 shows "3", and a shownPoints of 0 or less shows nothing.
    while (i <= shownPoints)
    {
      // 127 and -1 mean no point change
      if ((0x7F != pointValues[(i - 1)]) && (-1 != pointValues[(i - 1)]))
        showPointChange((byte)i, pointValues[(i - 1)]);
      i++;
    }
  }

  /**
   * Stores a card move for dequeueNext instead of applying it now; queueSlot must be 0..3 and
   * picks the entry, overwriting whatever it held.
   */
  public final void queueAction(byte queueSlot, byte handRank, byte[] history, boolean withHandText, byte cardCode, boolean cutFlag, byte round, boolean hideCard)
  {
    QueuedAction queuedEntry = queue[queueSlot];
    queuedEntry.handRank = handRank;
    // history is copied element by element into the entry's own array, so later changes to the
    // caller's array do not reach the stored move.
    for (byte b = 0; b < history.length; b = (byte)(b + 1))
      queuedEntry.history[b] = history[b];
    queuedEntry.withHandText = withHandText;
    queuedEntry.cardCode = cardCode;
    queuedEntry.cut = cutFlag;
    // The round argument is stored as slot and comes back as applyAction's round, where 127 means
    // take the next dealt position.
    queuedEntry.slot = round;
    queuedEntry.hideCard = hideCard;
    queuedEntry.pending = true;
    actionQueued = true;
  }

  /**
   * Codes 0, 1, 2, 3 and 5 pick the bet image; 4, 6 and any other code except 7 keep the image
   * already set but still show or hide the sprites. Code 7 hides only the bet sprite and returns
   * before touching the chip sprite or blinkTime.
   */
  public final void setBetType(byte actionType, boolean visible)
  {
    switch (actionType)
    {
    case 0:
      this.betSprite.setIndex(ImageId.GAME_BET_DIE.getValue());
      break;
    case 1:
      this.betSprite.setIndex(ImageId.GAME_BET_BBING.getValue());
      break;
    case 2:
      this.betSprite.setIndex(ImageId.GAME_BET_CHECK.getValue());
      break;
    case 3:
      this.betSprite.setIndex(ImageId.GAME_BET_CALL.getValue());
      break;
    case 5:
      this.betSprite.setIndex(ImageId.GAME_BET_HALF.getValue());
      break;
    default:
      if (actionType == 7)
      {
        this.betSprite.setVisible(false);;
        return;
      }

      break;
    case 4:
    case 6:
    }

    // Restarting blinkTime lets the chip sprite flash again for 0.1 of frameDelta in
    // updateEffects.
    this.blinkTime = 0.0F;
    this.betSprite.setVisible(visible);
    this.chipSprite.setVisible(visible);
  }

  /**
   * Stores the rank and cards the same way setHand does, then fills the name label; stats are
   * written first, before describeHand is handed this seat.
   */
  private void showHandText(byte handRank, byte[] handCards) {
    this.stats.handKind = handRank;
    for (byte b = 0; b < handCards.length; b = (byte)(b + 1)) {
      this.stats.cardCodes[b] = handCards[b];
    }
    // Only the seat held in table.seats[0] gets the described hand; every other seat gets an empty
    // but visible name label.
    if (table.seats[0] == this) {
      String str = this.game.describeHand(this);
      nameLabel.setText(str);
      nameLabel.setVisible(true);
    } else {
      nameLabel.setText("");
      nameLabel.setVisible(true);
    }
  }

  /**
   * Copies element by element, so only the first handCards.length codes in stats.cardCodes are
   * replaced.
   */
  public final void setHand(byte handRank, byte[] handCards) {
    stats.handKind = handRank;
    for (byte b = 0; b < handCards.length; b = (byte)(b + 1)) {
      stats.cardCodes[b] = handCards[b];
    }
  }

  /**
   * When the action is not a cut, the chosen card is selected first. withHandText decides whether the
   * hand text is shown or only stored.
   */
  public final void applyAction(byte handRank, byte[] history, boolean withHandText, byte cardCode, boolean cutFlag, byte round, boolean hideCard)
  {
    // Non-cut moves first prepare the card with its code and hide flag; cut moves skip this step.
    if (cutFlag != true)
    {
      handManager.prepareCard(cardCode, hideCard);
    }
    // 127 takes the next slot from the counter
    if (round == 127)
    {
      round = this.stats.dealtCards;
      this.stats.dealtCards++;
    }
    // For example, with dealtCards 2 and round 127 the card goes to position 2 and the counter
    // becomes 3; once the counter reaches 4, moveCard only logs.
    moveCard(cutFlag, round);
    if (withHandText)
      showHandText(handRank, history);
    else {
      setHand(handRank, history);
    }
    GD.logDebug();
  }

  public final void setBetPosition(float markX, float markY)
  {
    betSprite.setOffset(markX, markY);
    chipSprite.setOffset(markX, markY);
  }

  /**
   * The full amount is added to the stake even when the balance is clamped at zero. For example,
   * paying 500 from 300 adds 500 to betTotal and leaves 0.
   */
  public final void payChips(long amount)
  {
    stats.betTotal += amount;
    // The balance is kept in money and never goes below zero here.
    playerInfo.money -= amount;
    if (playerInfo.money < 0L)
      playerInfo.money = 0L;
    // The label is refreshed from the clamped balance, so it reads 0 rather than a negative
    // number.
    moneyLabel.setText(GD.formatWithCommas(playerInfo.money));
  }

  /**
   * Only enabled seats advance; every animation steps with frameTime, while the chip flash counts
   * frameDelta.
   */
  public final void updateEffects(long frameTime, float frameDelta)
  {
    if (playerInfo.enabled)
    {
      stayEffect.update(frameTime);
      cut1Effect.update(frameTime);
      cut2Effect.update(frameTime);
      cut3Effect.update(frameTime);
      cut4Effect.update(frameTime);
      allInEffect.update(frameTime);
      bankruptEffect.update(frameTime);
      if (chipSprite.isVisible())
      {
        blinkTime += frameDelta;
        if (blinkTime > 0.1F)
          chipSprite.setVisible(false);
      }
    }
  }

  /**
   * Sets balance and stake directly, with none of payChips' clamping at zero.
   */
  public final void setMoney(long playerBet, long stake)
  {
    playerInfo.money = playerBet;
    stats.betTotal = stake;
    moneyLabel.setText(GD.formatWithCommas(playerInfo.money));
  }

  /**
   * Stops the gauge of every seat 0..4 the table returns, this one included, and then starts this
   * seat's.
   */
  public final void startTurn(RoundPhase turnState)
  {
    for (byte i = 0; i < 5; i = (byte)(i + 1))
    {
      PlayerSeat tableSeat = table.getSeat(i);
      if (tableSeat != null)
        tableSeat.resetTimer();
    }
    // These lines must follow the loop, since resetTimer on this seat hides the time bar, shows
    // the status label and sets turnState to NONE.
    timeBarSprite.setVisible(true);
    statusLabel.setVisible(false);
    this.turnState = turnState;
    // The gauge restarts full: ratio counts toward the next tick, maxValue is the remaining amount
    // out of 100 and targetIndex counts ticks.
    timerState.ratio = 0.0F;
    timerState.maxValue = 100.0F;
    timerState.targetIndex = 0;
  }

  /**
   * Labels are drawn in a pass separate from updateAndDraw, and only for enabled seats.
   */
  public final void drawLabels(GL11 gl)
  {
    if (playerInfo.enabled)
    {
      statusLabel.draw(gl);
      nameLabel.draw(gl);
      moneyLabel.draw(gl);
      pointLabel1.draw(gl);
      pointLabel2.draw(gl);
      pointLabel3.draw(gl);
    }
  }

  /**
   * Draws the seat's marks in the order listed and, while the turn image is visible, advances the
   * turn gauge by frameDelta each frame.
   */
  public final void updateAndDraw(GL11 paramGL11, float frameDelta)
  {
    if (playerInfo.enabled)
    {
      dieSprite.draw(paramGL11);
      watchingSprite.draw(paramGL11);
      firstTurnSprite.draw(paramGL11);
      betSprite.draw(paramGL11);
      chipSprite.draw(paramGL11);
      stayEffect.draw(paramGL11);
      cut1Effect.draw(paramGL11);
      cut2Effect.draw(paramGL11);
      cut3Effect.draw(paramGL11);
      cut4Effect.draw(paramGL11);
      allInEffect.draw(paramGL11);
      winSprite.draw(paramGL11);
      splitSprite.draw(paramGL11);
      bankruptEffect.draw(paramGL11);
      reserveQuitSprite.draw(paramGL11);
      if (turnTimerSprite.isVisible())
      {
        turnTimerSprite.draw(paramGL11);
        // ratio ticks once per 1.0 of frameDelta while maxValue loses 12.5 per 1.0, so the gauge
        // empties after 8.0; with frameDelta 0.5 it falls 6.25 a frame and runs out after 16
        // frames.
        this.timerState.ratio += frameDelta;
        this.timerState.maxValue -= 100.0F * frameDelta / 8.0F;
        if (this.timerState.ratio > 1.0F)
        {
          this.timerState.ratio = 0.0F;
          this.timerState.targetIndex += 1;
          // From the sixth tick on, seat 0 passes SoundId.TIMER to sceneManager.bindTexture at
          // each further tick.
          if ((this.table.seats[0] == this) && (this.timerState.targetIndex >= 6)) {
            this.game.sceneManager.bindTexture(SoundId.TIMER.getValue());
          }
        }
        // Only seat 0 reports the timeout, and it does so before resetTimer clears turnState.
        // resetTimer refills maxValue but leaves the turn image visible and targetIndex as it was,
        // so the countdown starts again next frame until setMyTurn(false).
        if (this.timerState.maxValue < 0.0F)
        {
          if (this.table.seats[0] == this) {
            this.table.onTurnTimeout(this.turnState);
          }
          resetTimer();
        }
        // The bar is tinted red only while targetIndex is exactly 6.
        if (this.timerState.targetIndex == 6) {
          this.timeBarSprite.setTint(1.0F, 0.0F, 0.0F);
        }
        else
        {
          this.timeBarSprite.setTint(0.7F, 1.0F, 1.0F);
        }

        // Checked on every drawn frame of seat 0's turn, so BetAction.BBING is sent each frame for
        // as long as changeStage is 0 and the table reports no actions.
        if ((this.table.changeStage == 0) && (this.table.seats[0] == this) && (this.table.getActionCount() == 0))
          this.table.sendBet(BetAction.BBING);
        // The remaining gauge value, from 100 down, is passed to drawFaded.
        this.timeBarSprite.drawFaded(paramGL11, this.timerState.maxValue);
      }
    }
  }

  public final void setReady(boolean ready)
  {
    this.ready = ready;
  }

  public final SeatStats getStats()
  {
    return stats;
  }

  /**
   * Stores cutTotal in stats.cutCount, which dropDiscards uses as the number of cards to drop,
   * then clears the discard bookkeeping and every queued move.
   */
  public final void showCut(byte cutTotal)
  {
    // 127 means no action seat
    if (cutTotal == 127) {
      return;
    }
    stats.cutCount = cutTotal;
    // Every seat except table.seats[0] plays an effect: 1 to 4 play the matching cut animation and
    // 0 plays the stay animation, each after stayEffect.reset(). Other values only store the
    // count.
    if (table.seats[0] != this)
    {
      switch (cutTotal)
      {
      case 1:
        stayEffect.reset();
        cut1Effect.setPlaying(true);
        break;
      case 2:
        stayEffect.reset();
        cut2Effect.setPlaying(true);
        break;
      case 3:
        stayEffect.reset();
        cut3Effect.setPlaying(true);
        break;
      case 4:
        stayEffect.reset();
        cut4Effect.setPlaying(true);
        break;
      case 0:
    	  stayEffect.reset();
    	  stayEffect.setPlaying(true);
      }
    }
    // Clearing pending leaves actionQueued set; the next dequeueNext call finds nothing and clears
    // it.
    for (int i = 0; i < 4; i = (byte)(i+1))
    {
      // 127 marks an empty pending entry. discardCount is not reset here.
      discardSlots[i] = (byte)127;
      discardFlags[i] = false;
      queue[i].pending = false;
    }
  }

  /**
   * When visible is false the card is prepared with code -1 first, the same step applyAction takes
   * for a non-cut move; then actionType is passed as the card index and visible as the cut flag.
   */
  public final void sendBBAction(byte actionType, boolean visible)
  {
    if (visible != true)
    {
      handManager.prepareCard(-1, false);
    }
    moveCard(visible, actionType);
    GD.logDebug();
  }

  public final void setHoldFlag(boolean held)
  {
    stats.ready = held;
  }

  /**
   * Gives each of this seat's four cards, in index-list order, the texture for the code at the
   * same position; handCodes needs at least four entries.
   */
  public final void saveHandOrder(byte[] handCodes)
  {
    for (byte b = 0; b < 4; b = (byte)(b + 1))
    {
      int i = handManager.indexLists[seatIndex].get(b);
      Card seatCard = handManager.cards.get(i);
      handManager.setCardTexture(seatCard, handCodes[b]);
    }
  }

  /**
   * Indexes of 4 or more return null, which addDiscard uses to ignore them.
   */
  public final HandCard getHandCard(byte cardIndex)
  {
    if (cardIndex >= 4)
      return null;
    return handManager.slots[seatIndex].slots[cardIndex];
  }

  public final void setReserved(boolean locked)
  {
    stats.locked = locked;
    reserveQuitSprite.setVisible(locked);
  }

  public final boolean isTurnActive()
  {
    return turnTimerSprite.isVisible();
  }

  /**
   * Appends cardIndex at discardCount and flags it. Adding the same index twice takes two entries
   * and counts twice, while its flag simply stays true.
   */
  public final void addDiscard(byte cardIndex)
  {
    if (getHandCard(cardIndex) != null)
    {
      discardSlots[discardCount] = cardIndex;
      discardFlags[cardIndex] = true;
      discardCount = (byte)(discardCount + 1);
    }
  }

  public final void setFirstTurn(boolean isDone)
  {
    stats.done = isDone;
    firstTurnSprite.setVisible(isDone);
  }

  /**
   * Turn image x minus half its width plus 36; with x 200 and width 100 this gives 186.
   */
  private float centerX()
  {
	  return game.sceneManager.sprites[ImageId.GAME_USER_TURN_0.getValue() + seatIndex].position.x - game.sceneManager.sprites[ImageId.GAME_USER_TURN_0.getValue() + seatIndex].getWidth()/2.0F + 36;
  }

  /**
   * Turn image y minus half its height minus 6; with y 300 and height 80 this gives 254.
   */
  private float centerY()
  {
	  return game.sceneManager.sprites[ImageId.GAME_USER_TURN_0.getValue() + seatIndex].position.y - game.sceneManager.sprites[ImageId.GAME_USER_TURN_0.getValue() + seatIndex].getHeight()/2.0F - 6;
  }

  public final boolean isReady()
  {
    return ready;
  }

  public final byte getSeatIndex()
  {
    return seatIndex;
  }

  /**
   * The turn image's visibility drives the countdown in updateAndDraw and the result of
   * isTurnActive; the turn sound plays only when seat 0's turn starts.
   */
  public final void setMyTurn(boolean flag)
  {
    turnTimerSprite.setVisible(flag);
    if ((flag) && (this == table.seats[0]))
      game.sceneManager.bindTexture(SoundId.MY_TURN.getValue());
  }

  public final TextLabel getNameLabel()
  {
    return nameLabel;
  }

  /**
   * The first stats.dealtCards cards of this seat are set to MOVE.
   */
  public final void refreshSeat(boolean openHand)
  {
    for (byte i = 0; i < stats.dealtCards; i = (byte)(i + 1))
    {
      handManager.flyFromSlot(seatIndex, i, PlayerAction.MOVE);
    }
    // Without openHand the name label is cleared and the cards get the fold offsets and die mark
    // from foldHand.
    if (openHand)
      nameLabel.setText(game.describeHand(this));
    else {
      nameLabel.setText("");
      foldHand();
    }
  }

  public final AnimationPlayer getAllInEffect()
  {
    return allInEffect;
  }

  public final PlacedSprite getWinSprite()
  {
    return winSprite;
  }

  public final PlacedSprite getSplitSprite()
  {
    return splitSprite;
  }

  public final AnimationPlayer getBankruptEffect()
  {
    return bankruptEffect;
  }

  public final boolean hasQueuedAction()
  {
    return actionQueued;
  }

  /**
   * discardCount must be at least 1.
   */
  public final byte getLastDiscard()
  {
    return discardSlots[(discardCount - 1)];
  }

  public final void loadState()
  {
    // Shows the labels and marks again from the values already held in playerInfo and stats.
    statusLabel.setText(playerInfo.getDisplayTitle());
    moneyLabel.setText(GD.formatWithCommas(playerInfo.money));
    nameLabel.setText("");
    statusLabel.setVisible(true);
    moneyLabel.setVisible(true);
    nameLabel.setVisible(true);
    // A seat that is not in the hand shows the watching mark. One in the hand that folded gets the
    // fold layout instead.
    if (!stats.inHand)
      watchingSprite.setVisible(true);
    else if (stats.folded)
      foldHand();
    setReserved(stats.locked);
    setHoldFlag(stats.ready);
    // A zero balance starts the all-in animation.
    if (playerInfo.money == 0L)
      allInEffect.setPlaying(true);
  }

  /**
   * Clears player data, stats and gauge, then goes through clearSeat, so stats.inHand ends up
   * true.
   */
  public final void reset()
  {
    playerInfo.reset();
    stats.reset();
    timerState.reset();
    turnState = RoundPhase.NONE;
    clearSeat();
    statusLabel.setText(playerInfo.getDisplayTitle());
    moneyLabel.setText(GD.formatWithCommas(playerInfo.money));
    nameLabel.setText("");
    // Hiding follows clearSeat because its resetTimer call makes the status label visible.
    statusLabel.setVisible(false);
    moneyLabel.setVisible(false);
    nameLabel.setVisible(false);
    setReserved(stats.locked);
    setHoldFlag(stats.ready);
    setBetType(BetAction.NONE.getCode(), false);
    showCut((byte)127);
    winSprite.setVisible(false);
    splitSprite.setVisible(false);
    dieSprite.setVisible(false);
  }

  /**
   * Ends the countdown's state but not the turn: the turn image stays as it is and targetIndex
   * keeps its count.
   */
  public final void resetTimer()
  {
    timerState.maxValue = 100.0F;
    timerState.ratio = 0.0F;
    timeBarSprite.setVisible(false);
    statusLabel.setVisible(true);
    turnState = RoundPhase.NONE;
  }

  public final void clearSeat()
  {
    // ready survives the stats reset; every other stat returns to its reset value and inHand is
    // then set to true.
    boolean bool = stats.ready;
    stats.reset();
    stats.inHand = true;
    stats.ready = bool;
    timerState.reset();
    turnState = RoundPhase.NONE;
    nameLabel.setText("");
    watchingSprite.setVisible(false);
    dieSprite.setVisible(false);
    allInEffect.setPlaying(false);
    bankruptEffect.setPlaying(false);
    betSprite.setVisible(false);
    showCut((byte)127);
    // Hiding the turn image here stops the countdown in updateAndDraw.
    setMyTurn(false);
    winSprite.setVisible(false);
    splitSprite.setVisible(false);
    pointLabel1.setVisible(false);
    pointLabel2.setVisible(false);
    pointLabel3.setVisible(false);
    nameLabel.setColor(1.0F, 1.0F);
    resetTimer();
    actionCount = 0;
  }

  /**
   * Only enabled seats zero their counters and hide their point labels.
   */
  public final void clearCounters()
  {
    if (playerInfo.enabled)
    {
      dieCount = 0;
      cutCount = 0;
      betCount = 0;
      pointLabel1.setVisible(false);
      pointLabel2.setVisible(false);
      pointLabel3.setVisible(false);
    }
  }

  /**
   * Re-shows the hand saved in stats; copying stats.cardCodes onto itself leaves it unchanged.
   */
  public final void showStoredHand()
  {
    showHandText(stats.handKind, stats.cardCodes);
  }

  /**
   * Shifts each card present at positions 0..3 of this seat's list by foldOffsets[position]: the
   * first value adds to offset x, the second to rotation z, so position 0 moves 40 along x and
   * turns 10. The shifts add to the current values, so a second call doubles them.
   */
  public final void foldHand()
  {
    float [][] foldOffsets = { { 40.0F, 10.0F }, { 30.0F, 5.0F }, { 20.0F, 10.0F }, { -10.0F, 5.0F } };

    for (byte b = 0; b < 4; b = (byte)(b + 1)) {
      int i = handManager.indexLists[seatIndex].get(b);
      Card seatCard = handManager.cards.get(i);
      if (seatCard == null) {
        continue;
      }
      seatCard.offset.set(foldOffsets[b][0] + seatCard.offset.x, seatCard.offset.y, seatCard.offset.z);

      seatCard.rotation.set(seatCard.rotation.x, seatCard.rotation.y, seatCard.rotation.z + foldOffsets[b][1]);
    }

    dieSprite.setVisible(true);
  }

  /**
   * Applies the lowest-numbered pending entry, one per call. With slots 1 and 3 pending, the first
   * call applies 1, the second 3 and the third clears actionQueued.
   */
  public final void dequeueNext()
  {
    QueuedAction dueAction;
    if (queue[0].pending)
      dueAction = queue[0];
    else if (queue[1].pending)
      dueAction = queue[1];
    else if (queue[2].pending)
      dueAction = queue[2];
    else if (queue[3].pending)
      dueAction = queue[3];
    else
      dueAction = null;

    if (dueAction != null)
    {
      // The fields go to applyAction by position.
      applyAction(dueAction.handRank, dueAction.history, dueAction.withHandText, dueAction.cardCode, dueAction.cut, dueAction.slot, dueAction.hideCard);

      dueAction.pending = false;
    }
    else {
      actionQueued = false;
    }
  }

  /**
   * Moves this seat's flagged cards to the end of its index list and keeps only the first 4 -
   * stats.cutCount entries; the number dropped comes from cutCount, not from counting flags.
   */
  public final void dropDiscards() {
    CardBoard localCardBoard = handManager;
    byte b1 = seatIndex;
    // movedFlags is discardFlags itself, so the flags are permuted in place along with the cards.
    boolean[] movedFlags = discardFlags;

    byte b2 = stats.cutCount;

    // Lists with fewer than four entries are left alone.
    if (4 > localCardBoard.indexLists[b1].size())
      return;

    // move flagged cards towards the end of the hand
    for (byte b3 = 0; b3 < 4; b3 = (byte)(b3 + 1)) {
      // Each of the four passes swaps a flagged entry with its right neighbour for j = 0..2, so a
      // flag at position 3 never moves. With flags {true, false, false, false} one pass already
      // turns [a, b, c, d] into [b, c, d, a].
      for (int j = 0; j < 3; j = (byte)(j + 1)) {
        if (movedFlags[j] == false)
          continue;
        int i = localCardBoard.indexLists[b1].get(j);
        int k = localCardBoard.indexLists[b1].get((byte)(j + 1));
        localCardBoard.indexLists[b1].set(j, k);
        localCardBoard.indexLists[b1].set(j + 1, i);
        boolean swappedFlag = movedFlags[j];
        movedFlags[j] = movedFlags[(j + 1)];
        movedFlags[(j + 1)] = swappedFlag;
      }

    }

    // The first 4 - cutCount cards are kept and the rest are dropped. Each kept card snaps its x to
    // its layout slot. With cutCount 1, [b,c,d,a] keeps b, c and d at slots 0..2. If cutCount is 4 or
    // more, the hand is left empty.
    int[] keptCards = new int[4];
    for (int m = 0; m < 4 - b2; m = (byte)(m + 1)) {
      keptCards[m] = localCardBoard.indexLists[b1].get(m);

      Card seatCard = localCardBoard.cards.get(keptCards[m]);
      seatCard.offset.x = localCardBoard.slots[b1].slots[m].slotPosition.x;
    }

    // The list is rebuilt from the kept indexes, in order, so the dropped indexes leave it.
    localCardBoard.indexLists[b1].clear();
    for (int n = 0; n < 4 - b2; n = (byte)(n + 1))
      localCardBoard.indexLists[b1].offer(keptCards[n]);
  }
}
