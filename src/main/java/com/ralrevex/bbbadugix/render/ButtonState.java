/*
 * Button touch states; a click passes DOWN, then EVENT, then UP before NORMAL.
 */
package com.ralrevex.bbbadugix.render;

public enum ButtonState {
    NORMAL(0),
    FOCUS(1),
    DOWN(2),
    UP(3),
    EVENT(4),
    MAX(5);

    private final int state;

    ButtonState(int value) {
        this.state = value;
    }
}
