/*
 * Holds the settings that Button.applyConfig turns into live state: three sprite slots, where -1
 * means none, plus text, starting state, position, scale, rotation, colour, size, font and action.
 * The defaults are all slots -1, empty text, NORMAL, the origin, bounds 0, 0, 100, 100, unit
 * scale, no rotation and opaque white. Size starts at zero, so applyConfig takes it from the
 * sprite, with the normal font and NONE. When the text is empty, bounds serve as margins.
 */
package com.ralrevex.bbbadugix.render;

import android.graphics.RectF;

import com.ralrevex.engine.util.FontType;

public final class ButtonConfig {
    public int[] imageIndices = null;
    public String text;
    public ButtonState state;
    public Vector3 position;
    public RectF bounds = null;
    public Vector3 scale = null;
    public Vector3 baseRotation = null;
    public ContentKind kind = ContentKind.IMAGE;
    public Color color;
    public float width;
    public float height;
    public FontType font;
    public ActionMode action;

    public ButtonConfig() {
        this.imageIndices = new int[3];
        byte lIdx = 0;
        while (lIdx < this.imageIndices.length) {
            this.imageIndices[lIdx] = -1;
            ++lIdx;
        }

        this.text = "";
        this.state = ButtonState.NORMAL;
        this.position = new Vector3();
        this.bounds = new RectF();
        this.scale = new Vector3();
        this.baseRotation = new Vector3();
        this.color = new Color();
        this.position.set(0.0f, 0.0f, 0.0f);
        this.bounds.set(0.0f, 0.0f, 100.0f, 100.0f);
        this.scale.set(1.0f, 1.0f, 1.0f);
        this.baseRotation.set(0.0f, 0.0f, 0.0f);
        this.color.set(1.0f, 1.0f, 1.0f, 1.0f);
        this.width = 0.0f;
        this.height = 0.0f;
        this.font = FontType.E_FONT_NORMAL;
        this.action = ActionMode.NONE;
    }
}
