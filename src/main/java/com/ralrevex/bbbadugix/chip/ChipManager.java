/*
 * Animates the chips for one seat's bet. startRound records the seat, bet, win and result, splits
 * the bet into chip counts per denomination, and spawns them into betChips through spawnChips. The
 * chips fly from around the seat toward a spread around (-60, 28). startRound also updates the
 * seat's bet type, active flag and all-in effect, and shows the bet action or passes a sound id to
 * the scene manager. updateChips steps chips toward their targets for a time step, draw renders
 * them, and placeChipsAt sends every chip toward another seat. Pools only grow until reset or
 * clearChips empties them.
 */
package com.ralrevex.bbbadugix.chip;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.resource.SoundId;
import com.ralrevex.bbbadugix.seat.BetAction;
import com.ralrevex.bbbadugix.seat.PlayerSeat;

import javax.microedition.khronos.opengles.GL11;

public final class ChipManager {
  GD game;
  
  ChipPool betChips = null;
  ChipPool payoutChips = null;
  ChipPool refundChips = null;

  PlayerSeat seat;
  int bet;
  int win;
  byte result;
  
  float timer;
  float offsetX = 0.0F;
  float offsetY = 0.0F;
  
  int[] counters;
  
  boolean active;
  boolean resolved;
  
  public ChipManager(GD game){
    this.game = game;
    // Seven slots, zeroed by reset and clearChips.
    this.counters = new int[7];
    this.betChips = new ChipPool(this.game);
    this.payoutChips = new ChipPool(this.game);
    this.refundChips = new ChipPool(this.game);
  }
  
  /**
   * denominationIndex picks the denomination (0 gives C50 … 6 gives C50000). Starts are
   * jittered ±80/±50 around the seat; ends are spread ±120 around (-60, 28).
   */
  private void spawnChips(int count, int denominationIndex, float angle){
    float seatX = this.seat.origin.x;
    float seatY = this.seat.origin.y;
    for (int i = 0; i < count; i++){
      float startX = seatX + this.game.randomizer.randomBetween(-80.0F, 80.0F);
      float startY = seatY + this.game.randomizer.randomBetween(-50.0F, 50.0F);
      float endX = -60.0F + this.game.randomizer.randomBetween(-120.0F, 120.0F);
      float endY = 28.0F + this.game.randomizer.randomBetween(-120.0F, 120.0F);
      // This default covers an index outside 0..6, which falls back to the smallest chip.
      ChipValue chipValue = ChipValue.C50;
      switch(denominationIndex){
      case 0: chipValue = ChipValue.C50;break;
      case 1: chipValue =  ChipValue.C100;break;
      case 2: chipValue =  ChipValue.C500;break;
      case 3: chipValue =  ChipValue.C1000;break;
      case 4: chipValue =  ChipValue.C5000;break;
      case 5: chipValue =  ChipValue.C10000;break;
      case 6: chipValue =  ChipValue.C50000;break;
      }
      // Chips are added only while active, and startRound sets active before spawning. A full pool
      // drops the chip: addChip returns false, which is ignored here.
      if (this.active)
        this.betChips.addChip(chipValue, startX, startY, endX, endY, angle);
    }
  }

  /**
   * Unlike clearChips, this also clears resolved.
   */
  public final void reset(){
    for (int i = 0; i < 7; i++)
      this.counters[i] = 0;
    this.betChips.clear();
    this.payoutChips.clear();
    this.refundChips.clear();
    this.offsetX = 0.0F;
    this.offsetY = 0.0F;
    this.resolved = false;
  }

  public final void placeChipsAt(byte seat){
    // seat indexes the game view's seats array directly, so it must be a valid seat number.
    float seatX = this.game.sceneManager.scene.gameView.seats[seat].origin.x;
    float seatY = this.game.sceneManager.scene.gameView.seats[seat].origin.y;
    for (int i = 0; i < this.betChips.size(); i++){
      ChipEntry entry = this.betChips.getEntry(i);
      entry.target.x = (this.game.randomizer.randomBetween(-80.0F, 80.0F) + seatX);
      entry.target.y = (this.game.randomizer.randomBetween(-50.0F, 50.0F) + seatY);
      // The direction is taken from the chip's current position, so a chip still in flight turns
      // toward the new target from where it is. Both z values are 0.3 from addChip, so the z
      // component is zero.
      entry.velocity.set(entry.target.x - entry.origin.x, 
          entry.target.y - entry.origin.y, 
          entry.target.z - entry.origin.z);
      this.game.vectorMath.normalize(entry.velocity);
      entry.moving = true;
    }
  }

  /**
   * Each axis advances by velocity * diff * 500. For example, velocity.x 0.6 and diff 0.016 move x
   * by 4.8 units. Only x and y move.
   */
  public final void updateChips(float diff){
    for (int i = 0; i < this.betChips.size(); i++){
      ChipEntry entry = this.betChips.getEntry(i);
      if (entry.moving){
        if (entry.origin.x != entry.target.x){
          entry.origin.x += entry.velocity.x * diff*500.0f;
          // The overshoot check uses the sign of the velocity and snaps to the target, which lets
          // the exact equality test below become true.
          if (entry.velocity.x < 0.0F){
            if (entry.origin.x < entry.target.x)
              entry.origin.x = entry.target.x;
          }else if (entry.origin.x > entry.target.x)
            entry.origin.x = entry.target.x;
        }
        if (entry.origin.y != entry.target.y){
          entry.origin.y += entry.velocity.y * diff*500.0f;
          if (entry.velocity.y < 0.0F){
            if (entry.origin.y < entry.target.y)
              entry.origin.y = entry.target.y;
          }else if (entry.origin.y > entry.target.y)
            entry.origin.y = entry.target.y;
        }
        // A chip stops only when both x and y equal the target exactly, which the clamps above
        // make reachable.
        if ((entry.origin.x == entry.target.x) && (entry.origin.y == entry.target.y))
          entry.moving = false;
      }
    }
  }

  /**
   * Amounts are cast to int, so values beyond the int range lose their high bits.
   */
  public final void startRound(PlayerSeat playerSeat, long betAmount, long winAmount, byte resultType){
    this.seat = playerSeat;
    this.bet = (int) betAmount;
    this.win = (int) winAmount;
    this.result = resultType;
    this.active = true;
    this.resolved = false;
    if (!this.resolved){
        // split the bet (in units of 50) into chip counts, largest denomination first
        int j = this.bet / 50;
        int ct1k = j / 1000;
        if (ct1k > 0)
          j -= 1000 * ct1k;
        int ct200 = j / 200;
        if (ct200 > 0)
          j -= 200 * ct200;
        int ct100 = j / 100;
        if (ct100 > 0)
          j -= 100 * ct100;
        int ct20 = j / 20;
        if (ct20 > 0)
          j -= 20 * ct20;
        int ct10 = j / 10;
        if (ct10 > 0)
          j -= 10 * ct10;
        int ct2 = j / 2;
        if (ct2 > 0)
          j -= 2 * ct2;
        int ct1 = j;
        // i is the chip total and only gates spawning and the MAX_CREDIT call. The overrides below
        // leave the per-denomination counts unchanged. CHECK or DIE beats NONE because that test
        // comes last.
        int i = ct1k + ct200 + ct100 + ct20 + ct10 + ct2 + ct1;
        if ((this.bet == 0) && (this.win == 0))
          i = 0;
        if (this.result == BetAction.NONE.getCode())
          i = 1;
        if ((this.result == BetAction.CHECK.getCode()) || (this.result == BetAction.DIE.getCode()))
          i = 0;
        if (i > 0){
          // One random whole-degree angle, 0 to 359, is shared by every chip of this call as its z
          // rotation.
          float f = (int) (Math.random() * 360.0D);
          if (ct1k > 0)
            spawnChips(ct1k, 6, f);
          if (ct200 > 0)
            spawnChips(ct200, 5, f);
          if (ct100 > 0)
            spawnChips(ct100, 4, f);
          if (ct20 > 0)
            spawnChips(ct20, 3, f);
          if (ct10 > 0)
            spawnChips(ct10, 2, f);
          if (ct2 > 0)
            spawnChips(ct2, 1, f);
          if (ct1 > 0)
            spawnChips(ct1, 0, f);
        }
        this.resolved = true;
        this.timer = 0.0F;
        this.seat.setBetType(this.result, true);
        // set only the first time the seat becomes active
        int firstAllIn = 0;
        // firstAllIn becomes 1 only when the win is positive or dieCount is zero, and the seat was
        // not yet active.
        if ((this.win > 0) || (this.seat.dieCount == 0)){
          firstAllIn = this.seat.active ? 0 : 1;
          this.seat.active = true;
        }
        if ((this.win > 0) || (this.seat.getPlayerInfo().money == 0L)) {
          this.seat.getAllInEffect().setPlaying(true);
        }
        // The bet action is shown unless this is the seat's first activation together with a win
        // or zero money. That case takes the ALL_IN branch instead. A NONE result shows nothing.
        if (((this.win <= 0) && (this.seat.getPlayerInfo().money != 0L)) || (firstAllIn == 0)){
          if (this.result != BetAction.NONE.getCode())
            this.game.sceneManager.scene.gameView.showBetAction(this.result);
        }else{
          this.game.sceneManager.bindTexture(SoundId.ALL_IN.getValue());
        }
        if (i > 0)
          this.game.sceneManager.bindTexture(SoundId.MAX_CREDIT.getValue());
    }
    if (this.active){
      boolean settled = true;
      // Only the first 16 entries are checked, and getEntry returns null past the pool's count.
      // timer counts the calls made once those chips have all stopped.
      for (int k = 0; k < 16; k++){
        if ((this.betChips.getEntry(k) != null) && this.betChips.getEntry(k).isActive() && this.betChips.getEntry(k).moving)
          settled = false;
      }
      if (settled)
        this.timer += 1.0F;
    }
  }

  /**
   * One shared sprite per denomination is rotated and positioned before each chip is drawn, so
   * chips are drawn in pool order.
   */
  public final void draw(GL11 gl){
    for (int k = 0; k < this.betChips.size(); k++){
      int m = 0;
      ChipEntry entry = this.betChips.getEntry(k);
      switch (entry.denomination){
      case C50:
        m = ImageId.GAME_CHIP_50.getValue();break;
      case C100:
        m = ImageId.GAME_CHIP_100.getValue();break;
      case C500:
        m = ImageId.GAME_CHIP_500.getValue();break;
      case C1000:
        m = ImageId.GAME_CHIP_1000.getValue();break;
      case C5000:
        m = ImageId.GAME_CHIP_5000.getValue();break;
      case C10000:
        m = ImageId.GAME_CHIP_10000.getValue();break;
      case C50000:
        m = ImageId.GAME_CHIP_50000.getValue();break;
      }
      Sprite sprite = this.game.sceneManager.sprites[m];
      sprite.setRotation(entry.rotation);
      sprite.setPosition(entry.origin);
      sprite.draw(gl);
    }
  }

  /**
   * Same as reset, except that resolved is left unchanged.
   */
  public final void clearChips(){
    for (int i = 0; i < 7; i++)
      this.counters[i] = 0;
    this.betChips.clear();
    this.payoutChips.clear();
    this.refundChips.clear();
    this.offsetX = 0.0F;
    this.offsetY = 0.0F;
  }
}
