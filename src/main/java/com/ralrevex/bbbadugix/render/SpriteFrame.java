/*
 * Holds one frame's texture id and pixel sizes and builds its eight texture coordinates. The
 * coordinates follow the vertex order of SpriteQuad: top-left, bottom-left, top-right,
 * bottom-right. They are copied into a direct buffer that Sprite.draw binds as the
 * texture-coordinate array.
 */
package com.ralrevex.bbbadugix.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class SpriteFrame {
	
	float[] uvs;
	FloatBuffer uvBuffer;
	public float offsetX, offsetY;
	public float trimRight, trimBottom;
	public float frameWidth, frameHeight;
	public float texWidth, texHeight;
	public int texId;
	public boolean tiled;
	public int index, columns, rows;
	
	public SpriteFrame() {
		this.uvs = new float[8];
		this.texId = 0;
		this.frameWidth = 0;
		this.frameHeight = 0;
		this.texWidth = 0;
		this.texHeight = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.trimRight = 0;
		this.trimBottom = 0;
		this.tiled = false;
		this.index = 0;
		this.columns =0;
		this.rows = 0;
	}
		
	public final boolean buildUvs() {
		// When tiled is set, the cell comes from index: column index%columns and row
		// index/columns. For example, index 5 with 4 columns of 64x64 frames starts at (64, 64).
		// columns must be above zero, or the integer modulo throws.
		if( this.tiled ) {
			float x, y, right, bottom;
			x = this.index % this.columns;
			y = this.index / this.columns;
			x *= this.frameWidth;
			right = x+this.frameWidth;
			y *= this.frameHeight;
			bottom = y+this.frameHeight;
			// The 0.5 texel inset keeps sampling from picking up neighbouring cells.
			uvs[0] = (x + 0.5f + offsetX) / this.texWidth;
			uvs[1] = (y + 0.5f + offsetY) / this.texHeight;
			uvs[2] = this.uvs[0];
			uvs[3] = (bottom - 0.5f - this.trimBottom) / this.texHeight;
			uvs[4] = (right - 0.5f - this.trimRight) / this.texWidth;
			uvs[5] = this.uvs[1];
			uvs[6] = this.uvs[4];
			uvs[7] = this.uvs[3];
		}
		else {			
			uvs[0] = 0.0f;
			uvs[1] = 0.0f;
			uvs[2] = 0.0f;
			uvs[3] = 1.0f;
			uvs[4] = 1.0f;
			uvs[5] = 0.0f;
			uvs[6] = 1.0f;
			uvs[7] = 1.0f;

			uvs[0] = (0.5f + offsetX) / this.frameWidth;
			uvs[1] = (0.5f + offsetY) / this.frameHeight;
			uvs[2] = uvs[0];
			uvs[3] = (this.frameHeight - 0.5f - this.trimBottom) / this.frameHeight;
			uvs[4] = (this.frameWidth - 0.5f - this.trimRight) / this.frameWidth;
			uvs[5] = uvs[1];
			uvs[6] = uvs[4];
			uvs[7] = uvs[3];
		}
		
		float[] a = uvs;
		
		// A new direct buffer in native byte order is made on each call, replacing uvBuffer.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect( a.length * Float.SIZE / 8);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		floatBuffer.put(a);
		floatBuffer.position(0);
		uvBuffer = floatBuffer;
		return true;
	}
}
