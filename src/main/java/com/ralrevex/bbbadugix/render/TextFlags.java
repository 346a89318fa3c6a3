package com.ralrevex.bbbadugix.render;

/**
 * Flags that determine how a string is drawn, named after the DT_ flags of the
 * Windows DrawText function.
 */
public enum TextFlags {
  /**
   * DT_TOP and DT_LEFT are both 0, the default. The others are distinct bits, so flags combine
   * with |.
   */
  DT_TOP(0), DT_LEFT(0), DT_CENTER(1), DT_RIGHT(2), DT_VCENTER(4), DT_BOTTOM(8), DT_WORDBREAK(16), DT_SINGLELINE(32),

  ;

  private final int flags;

  private TextFlags(int flags) {
    this.flags = flags;
  }

  public final int getValue() {
    return flags;
  }
}
