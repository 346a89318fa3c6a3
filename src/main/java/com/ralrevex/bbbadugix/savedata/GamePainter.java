/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralrevex.bbbadugix.savedata;

public final class GamePainter {
}
