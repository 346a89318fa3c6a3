/*
 * Stores one string with its own box, scale, color and alignment, and applies them to the scene
 * manager's shared secondary font each time it draws. Values that other callers leave on that font
 * therefore do not carry into this label.
 */
package com.ralrevex.bbbadugix.render;

import android.graphics.RectF;

import com.ralrevex.engine.util.TextAlign;
import com.ralrevex.bbbadugix.GD;

import javax.microedition.khronos.opengles.GL11;

/**
 * Single text line drawn with the sceneManager's secondary font; hidden until setVisible(true).
 */
public final class TextLabel
{
    private GD game;

    private RectF bounds;
    private boolean visible;

    private String text;

    private Vector3 color;
    private float scale;
    private int align;

    public TextLabel(GD engine)
    {
        game = engine;
        bounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        visible = false;

        text = "";

        scale = 1.0f;
        color = new Vector3(1.0f, 1.0f, 1.0f);

        // Default alignment centers text both ways; the two flags are OR'ed into one bit mask.
        align = TextAlign.DT_CENTER.getValue() | TextAlign.DT_VCENTER.getValue();
    }
    
	/** *********************************************************************************************
     * reduces the font scale to 0.7.
     ************************************************************************************************/    
    public void shrink() {
        // Only lowers the scale; no shown method sets it back to 1.0, so a shrunk label stays at
        // 0.7.
        scale = 0.7f;
    }
    
	/** *********************************************************************************************
     * sets the text color, the second component is always 1.
     * 
     * @param r the first color component
     * @param b the third color component
     ************************************************************************************************/    
    public void setColor(float r, float b) {
        color = new Vector3(r, 1.0f, b);
    }

    public void setBounds(float left, float top, float right, float bottom){
        bounds = new RectF(left, top, right, bottom);
    }

    public void setAlign(int i) {
    	align = i;
    }

    public void setText(String msg){
        text = msg;
    }

    public void draw(GL11 gl) 
    {
        if (visible)
        {
            // Scale and color are written on every draw because the font object is shared.
            game.sceneManager.fontSecondary.setScale(scale);
            // Copies the components into the font's existing color vector instead of swapping in
            // this label's vector.
            game.sceneManager.fontSecondary.color.x = color.x;
            game.sceneManager.fontSecondary.color.y = color.y;
            game.sceneManager.fontSecondary.color.z = color.z;
            // Only left and top are passed to the font, so right and bottom take no part in
            // placement here.
            game.sceneManager.fontSecondary.draw(gl, text, bounds.left, bounds.top, align);
        }
    }
    
	/** *********************************************************************************************
     * @param visible the visible to set
     ************************************************************************************************/    
    public void setVisible(boolean visible) {
        this.visible = visible;
    }   
}
