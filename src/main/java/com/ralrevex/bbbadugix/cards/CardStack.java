/*
 * Holds up to a fixed number of cards, which add stores in order. get returns null for any index
 * outside 0..size-1 rather than throwing. The constructor fills the array with blank cards but
 * leaves size at 0, so add overwrites those placeholders and get never returns them.
 */
package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.GD;

public final class CardStack
{
   GD app;
   protected int size;
   protected int capacity;
   public Card[] items;

   // *** Methods
   public CardStack(GD app, int capacity)
   {
      this.app = app;
      this.capacity = capacity;
      this.size = 0;
      this.items = new Card[this.capacity];

      // Initial global fill
      for (int i = 0; i < this.capacity; ++i)
      {
         this.items[i] = new Card();
      }
   }

   public final boolean add(Card c)
   {
      boolean result = false;

      // When full, it logs and returns false with the stack unchanged.
      if (this.size >= this.capacity)
      {
         GD.logError();
      }
      else
      {
         result = true;
         this.items[this.size++] = c;
      }

      return result;
   }

   public final Card get(int index)
   {
      Card result = null;

      if (index >= 0 && index < this.size)
      {
         result = this.items[index];
      }

      return result;
   }

   public final int size()
   {
      return this.size;
   }
}
