package com.ralrevex.bbbadugix.chip;

/**
 * Declaration order matches the denominationIndex mapping in ChipManager.spawnChips, from 0 for C50 up to
 * 6 for C50000.
 */
public enum ChipValue { C50(50), C100(100), C500(500), C1000(1000), C5000(5000), C10000(10000), C50000(50000); 

private final int value; // Private constructor 
  private ChipValue(int value) { this.value = value; } 
}
