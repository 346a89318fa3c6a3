/*
 * Builds one alpha-only font texture at load time and draws strings from it as two textured
 * triangles per character. loadFont must run before print draws anything: until then textureId is
 * 0 and print returns at once. Colour, alpha and scale are read on every print, and subclasses set
 * scaleX and scaleY to turn design units into pixels.
 */
package com.ralrevex.bbbadugix.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.ralrevex.bbbadugix.GD;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * Bitmap font shared by TextRenderer and FontRenderer. loadFont takes the font asset (a TrueType
 * font) and draws its glyphs into a 16 x 16 grid of 32-pixel cells of one texture. Text is drawn
 * as GL11 textured quads in the centre-origin pixel space that Sprite uses.
 */
public class BitmapFont {
	protected GD game;
	public Vector3 color = new Vector3(1f, 1f, 1f);
	protected float alpha = 1f, scale = 1f, scaleX = 1f, scaleY = 1f;
	protected int cellWidth, cellHeight;
	private int textureId, imageWidth, imageHeight;
	/**
	 * Holds each character's advance in pixels at text size 18, rounded up; it is stored as a byte
	 * and read back with & 0xFF, so widths up to 255 come back unsigned. Codes below 32 are never
	 * measured and stay 0.
	 */
	private final byte[] widths = new byte[256];
	private FloatBuffer vertices, uvs;

	public BitmapFont(GD game, GL11 gl) {
		this.game = game;
	}

	public final void loadFont(String asset, GL11 gl) throws IOException {
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		// 16 columns of 32 pixels fill the 512-pixel texture exactly, so codes 0 to 255 each get
		// one cell.
		imageWidth = imageHeight = 512;
		cellWidth = cellHeight = 32;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.createFromAsset(game.getAssets(), asset));
		paint.setTextSize(18f);
		paint.setARGB(255, 255, 255, 255);
		// the baseline centres each glyph's ascent and descent in its cell
		float baseline = (cellHeight - paint.descent() + paint.ascent()) / 2f - paint.ascent();
		// ALPHA_8 keeps only coverage, and the visible colour comes from glColor4f in print. As a
		// worked baseline: with ascent -14 and descent 4, baseline = (32 - 4 - 14) / 2 + 14 = 21
		// pixels below the cell top.
		Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(bitmap);
		for (int c = 32; c < 256; c++) {
			String glyph = String.valueOf((char) c);
			widths[c] = (byte) Math.ceil(paint.measureText(glyph));
			// Code c lands in column c % 16 and row c / 16; for example 'A' (65) goes to column 1,
			// row 4, at x 32 and y 128 + baseline.
			canvas.drawText(glyph, (c % 16) * cellWidth, (c / 16) * cellHeight + baseline, paint);
		}
		GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
	}

	public final void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	/** Takes r, g and b; alpha stays as setAlpha left it. */
	public final void setColor(Color c) {
		color.set(c.r, c.g, c.b);
	}

	/** Width of text in screen pixels at the current scale. */
	protected final float textWidth(String text) {
		float w = 0f;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 256) w += (widths[c] & 0xFF);
		}
		return w * scale * scaleX;
	}

	/**
	 * Draws text with the top-left corner of its first cell at (px, py), in centre-origin screen
	 * pixels with y up. Characters above 255 are skipped.
	 */
	protected final void print(GL11 gl, String text, float px, float py) {
		int n = text.length();
		if (textureId == 0 || n == 0) return;
		// Each character needs 6 vertices of 2 floats, which is 12 floats or 48 bytes in each
		// buffer; the buffers are reallocated only for a longer string and are reused otherwise.
		if (vertices == null || vertices.capacity() < n * 12) {
			vertices = ByteBuffer.allocateDirect(n * 48).order(ByteOrder.nativeOrder()).asFloatBuffer();
			uvs = ByteBuffer.allocateDirect(n * 48).order(ByteOrder.nativeOrder()).asFloatBuffer();
		}
		vertices.clear();
		uvs.clear();
		float w = cellWidth * scale * scaleX, h = cellHeight * scale * scaleY;
		float du = (float) cellWidth / imageWidth, dv = (float) cellHeight / imageHeight;
		int perRow = imageWidth / cellWidth, count = 0;
		for (int i = 0; i < n; i++) {
			int c = text.charAt(i);
			if (c > 255) continue;
			float u = (c % perRow) * du, v = (c / perRow) * dv;
			// Two triangles per cell: top-left, bottom-left, top-right, then top-right,
			// bottom-left, bottom-right. Since y points up the bottom edge is py - h, while
			// texture v grows downward by dv.
			vertices.put(new float[] { px, py, px, py - h, px + w, py, px + w, py, px, py - h, px + w, py - h });
			uvs.put(new float[] { u, v, u, v + dv, u + du, v, u + du, v, u, v + dv, u + du, v + dv });
			// The pen moves by the glyph's measured width rather than the cell width, so
			// neighbouring cells overlap for narrow glyphs.
			px += (widths[c] & 0xFF) * scale * scaleX;
			count++;
		}
		vertices.position(0);
		uvs.position(0);
		gl.glPushMatrix();
		// The identity modelview is loaded inside the push/pop pair, so the caller's transform
		// does not apply here and is restored afterwards.
		gl.glLoadIdentity();
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glColor4f(color.x, color.y, color.z, alpha);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, uvs);
		gl.glDrawArrays(GL11.GL_TRIANGLES, 0, count * 6);
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glPopMatrix();
	}
}
