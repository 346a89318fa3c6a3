/*
 * Tracks dealing progress: current and pending phase, start time, elapsed time, a cursor, limit
 * and step, and counts of dealt, drawn and returned cards. reset sets both phases to IDLE and
 * zeroes start time, elapsed, cursor and dealCount; limit, step, drawCount and returnCount keep
 * their values.
 */
package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.DealPhase;

public final class Shoe
{
   GD app;
   public DealPhase phase;
   public DealPhase pendingPhase;
   public long startTime;
   public float elapsed;
   public int cursor;
   public int limit;
   public int step;
   public int dealCount = 0;
   public int drawCount = 0;
   public int returnCount = 0;

   // *** CONSTRUCTORS ***
   public Shoe(GD app)
   {
      this.app = app;
      reset();
   }

   public final void reset()
   {
      phase = DealPhase.IDLE;
      pendingPhase = DealPhase.IDLE;
      this.startTime = 0;
      this.elapsed = 0f;
      this.cursor = 0;
      dealCount = 0;
   }
}
