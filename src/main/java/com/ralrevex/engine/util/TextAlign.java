/*
 * Text layout flags whose getValue codes are separate bits, except DT_TOP and DT_LEFT, which are
 * both 0. For example, DT_CENTER and DT_VCENTER combine to 1|4 = 5.
 */
package com.ralrevex.engine.util;

public enum TextAlign {
	  DT_TOP(0)  ,
	  DT_LEFT(0) ,
	  DT_CENTER(1)  ,
	  DT_RIGHT(2)	,
	  DT_VCENTER(4) ,
	  DT_BOTTOM(8)	,
	  DT_WORDBREAK(0x10),
	  DT_SINGLELINE(0x20);
	  
	  private final int value;
	  private TextAlign(int value)  {this.value = value; }
	  public final int getValue() { return value; }
}
