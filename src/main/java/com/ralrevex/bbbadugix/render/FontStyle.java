/*
 * Selects whether numbers are drawn with thousands commas, a leading mark, or both.
 */
package com.ralrevex.bbbadugix.render;

public enum FontStyle {
	E_MYFONT_NORMAL(0),
	E_MYFONT_COMMA(1), 
	E_MYFONT_LEFT_MARK(2), 
	E_MYFONT_COMMA_LEFT_MARK(3);
	
	private final int code;
	FontStyle(int i) {
		code = i;
	}
}
