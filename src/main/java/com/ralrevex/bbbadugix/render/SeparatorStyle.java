/*
 * Chooses whether NumberDisplay adds thousands separators, a left mark, both or neither.
 */
package com.ralrevex.bbbadugix.render;

public enum SeparatorStyle {

    NORMAL(0),
    COMMA(1),
    LEFT_MARK(2),
    COMMA_LEFT_MARK(3);
    
    private final int _val;
    
    SeparatorStyle(int t) {
    	_val = t;
    }
}
