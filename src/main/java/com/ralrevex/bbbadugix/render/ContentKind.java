/*
 * Chooses whether a button shows a sprite image or text.
 */
package com.ralrevex.bbbadugix.render;

public enum ContentKind {
    IMAGE(0),
    TEXT(1);

    private final int content;

    ContentKind(int value) {
        this.content = value;
    }
}
