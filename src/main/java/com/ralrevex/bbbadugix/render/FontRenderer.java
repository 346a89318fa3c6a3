/*
 * Draws text at a design-unit anchor point by scaling it to pixels and shifting it by the
 * alignment flags before handing it to BitmapFont.print.
 */
package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.GD;

import javax.microedition.khronos.opengles.GL11;

/**
 * Secondary font. Positions are in centre-origin design units, y up, like Sprite positions; the
 * TextFlags bits place the text around the given point.
 */
public final class FontRenderer extends BitmapFont {

	public FontRenderer(GD game, GL11 gl) {
		super(game, gl);
	}

	public final void setScreenMetrics(float scaleX, float scaleY, float screenWidth, float screenHeight) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * print takes the top-left corner, so alignment moves that corner: DT_CENTER pulls it left by
	 * half the pixel width (a 100-pixel string at x 0 starts at -50), and DT_VCENTER raises it by
	 * half the scaled cell height because y points up.
	 */
	public final void draw(GL11 gl, String text, float x, float y, int flags) {
		float px = x * scaleX, py = y * scaleY;
		float w = textWidth(text), h = cellHeight * scale * scaleY;
		if ((flags & TextFlags.DT_CENTER.getValue()) != 0) px -= w / 2f;
		else if ((flags & TextFlags.DT_RIGHT.getValue()) != 0) px -= w;
		if ((flags & TextFlags.DT_VCENTER.getValue()) != 0) py += h / 2f;
		else if ((flags & TextFlags.DT_BOTTOM.getValue()) != 0) py += h;
		print(gl, text, px, py);
	}
}
