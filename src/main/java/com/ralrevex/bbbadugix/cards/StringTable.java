/*
 * Holds four string constants in a private static array.
 */
package com.ralrevex.bbbadugix.cards;

public final class StringTable
{
   private static String[] strings = 
   { 
        "\ufffd\uc1ae",
        "\ufffd\ubfbf",
        "\ufffd\uc1aa",
        "\ufffd\uc1b2"
   };  
}
