/*
 * Touch behaviours a button can have; MAX carries the same code, 6, as TOUCH_SCROLL.
 */
package com.ralrevex.bbbadugix.render;

public enum ActionMode {
    NONE(0),
    TO_IMAGE(1),
    MOVE(2),
    TOUCH_W_MOVE(3),
    TOUCH_MOVE(4),
    SWING(5),
    TOUCH_SCROLL(6),
    MAX(6);

    private final int action;

    ActionMode(int value) {
        this.action = value;
    }
}
