/*
 * Lists four suits and NONE, each with a private code equal to its position, 0 to 4.
 */
package com.ralrevex.bbbadugix.cards;

public enum Suit
{
   // *** ENUMS ***
   SPADE(0), DIAMOND(1), HEART(2), CLOVER(3), NONE(4);

   private final int code;

   Suit(int code)
   {
      this.code = code;
   }
}
