/*
 * Converts 800 x 480 design coordinates (top-left origin, y down) into the centre-origin, y-up
 * pixel space used by BitmapFont.print, and lays text out inside a rectangle by the alignment
 * flags. setScreenMetrics must run before drawing, since screenHeight starts at 0.
 */
package com.ralrevex.bbbadugix.render;

import android.graphics.RectF;

import com.ralrevex.bbbadugix.GD;

import javax.microedition.khronos.opengles.GL11;

/**
 * Primary font. Positions are in 800 x 480 design units from the top-left corner, y down; a
 * RectF is read as (x, y, width, height), as its callers fill it.
 */
public final class TextRenderer extends BitmapFont {
	private float screenHeight;

	public TextRenderer(GD game, GL11 gl) {
		super(game, gl);
	}

	public final void setScreenMetrics(float scaleX, float scaleY, float screenHeight) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.screenHeight = screenHeight;
	}

	public final void setColor(Vector3 rgb) {
		color.set(rgb);
	}

	/** Sets the colour (r, 1, b), the form TextLabel.setColor(r, b) uses. */
	public final void setShade(float r, float b) {
		color.set(r, 1f, b);
	}

	public final void draw(GL11 gl, String text, float x, float y) {
		// Design x 400 maps to pixel 0, so x 0 gives -400 * scaleX; design y 0 maps to the top
		// edge at screenHeight / 2 and moves down by scaleY per unit.
		print(gl, text, (x - 400f) * scaleX, screenHeight / 2f - y * scaleY);
	}

	public final void drawText(GL11 gl, String text, RectF rect, int flags) {
		// The width is divided by scaleX to bring it back to design units, and h leaves out scaleY
		// for the same reason; for example, a rect width of 200 and a text width of 80 under
		// DT_CENTER move x by 60.
		float w = textWidth(text) / scaleX, h = cellHeight * scale;
		float x = rect.left, y = rect.top;
		if ((flags & TextFlags.DT_CENTER.getValue()) != 0) x += (rect.right - w) / 2f;
		else if ((flags & TextFlags.DT_RIGHT.getValue()) != 0) x += rect.right - w;
		if ((flags & TextFlags.DT_VCENTER.getValue()) != 0) y += (rect.bottom - h) / 2f;
		else if ((flags & TextFlags.DT_BOTTOM.getValue()) != 0) y += rect.bottom - h;
		draw(gl, text, x, y);
	}
}
