/*
 * Font style choices, each carrying an int code: normal 0, italic 1.
 */
package com.ralrevex.engine.util;

public enum FontType {
	  E_FONT_NORMAL(0), 
	  E_FONT_ITALIC(1);
	  
	  private final int value;
	  private FontType(int value)  {this.value = value; }
	
}
