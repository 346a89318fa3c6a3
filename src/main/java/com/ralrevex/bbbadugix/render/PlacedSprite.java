/*
 * Places one sprite from game.sceneManager.sprites, chosen by index, at its own centre point with
 * its own tint. draw leaves the positioning to sceneManager.renderSpriteAt. drawAt and drawFaded
 * write this object's position and tint into the shared Sprite just before drawing it, so several
 * PlacedSprites can reuse one Sprite.
 */
package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.SceneManager;

import javax.microedition.khronos.opengles.GL11;

/** *************************************************************************************************
 * A sprite, that is drawn at a given position with a tint color.
 **************************************************************************************************/
public final class PlacedSprite 
{
    /** Is true, if the sprite is drawn. */
    private boolean visible;

    /**
     * Index into game.sceneManager.sprites; getWidth and getHeight do no null check, so that sprite
     * must be loaded.
     */
    private int index;
    /**
     * x and y hold the sprite's centre, as setCorner shows.
     */
    private float x;
    private float y;
    private Color tint;
    private GD game;

    /**
     * Starts invisible, so nothing is drawn until setVisible(true).
     */
    public PlacedSprite(GD gm) {
        game = gm;

        visible = false;
        index = 0;
        x = 0;
        y = 0;
        tint = new Color(1.0f, 1.0f, 1.0f, 1.0f);

    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public float getWidth() {
        return game.sceneManager.sprites[index].quad.width;
    }

    /**
     * The scale is not kept here; it is passed to sceneManager keyed by index.
     */
    public void setScale(float x) {
        game.sceneManager.setSpriteScale(index, x);
    }

    public void setOffset(float xOffset, float yOffset) {
        x = xOffset;
        y = yOffset;
    }

    /**
     * Creates a new Color, so unlike setColor the tint is not shared with any object the caller
     * holds.
     */
    public void setTint(float r, float g, float b) {
        tint = new Color(r, g, b, 1.0f);
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setColor(Color c) {
        // Stores the caller's Color reference, so later changes to it show up here.
        tint = c;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getHeight() {
        return game.sceneManager.sprites[index].quad.height;
    }

    public void draw(GL11 gl) {
        if (visible) {
        	// Only index and position are passed on this path; this object's tint is not.
        	game.sceneManager.renderSpriteAt(gl, index, x, y);
        }
    }

    public void setCorner(float x2, float y2) {
        // Sets rather than adds: (x2, y2) is taken as the corner and the centre is stored, e.g. a
        // 40 x 20 sprite at (100, 50) gives (120, 60).
        x = x2 + getWidth() / 2.0f;
        y = y2 + getHeight() / 2.0f;
    }

    public void drawAt(GL11 gl) {
        if (visible) {
            SceneManager sceneManager = game.sceneManager;
            // The Sprite is shared by index, so its position and tint are overwritten before every
            // draw.
            Sprite sprite = sceneManager.sprites[index];
            if (sprite != null) {
                sprite.position.x = x;
                sprite.position.y = y;
                sprite.setColor(tint);
                sprite.draw(gl);
            }
        }
    }

    public void drawFaded(GL11 gl, float percent) {
        if (visible) {
            SceneManager sceneManager = game.sceneManager;
            Sprite sprite = sceneManager.sprites[index];
            if (sprite != null) {
                sprite.position.x = x;
                sprite.position.y = y;
                // The right padding is the hidden share of the width: a 200-wide sprite at percent
                // 25 gets 150, percent 100 gets 0, and percent 0 gets the full width.
                sprite.setColor(tint);
                // clip the sprite by the given percentage of its width
                sprite.setPadding(0.0f, 0.0f, sprite.quad.width * (1.0f - percent / 100.0f), 0.0f);
                sprite.draw(gl);
            }
        }
    }
}
