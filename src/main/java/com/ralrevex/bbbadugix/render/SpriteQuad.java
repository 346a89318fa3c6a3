/*
 * Builds the vertex positions for a sprite rectangle centered on the origin and keeps them in a
 * direct float buffer for OpenGL. The constructor stores unit corners and attaches a QuadInfo.
 * resize then scales those corners to half the given size minus a per-side offset, which is how
 * Sprite.setPadding shrinks the drawn area.
 */
package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.GD;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class SpriteQuad {
	GD context;
	float originalWidth;
	float width;
	float originalHeight; 
	float height;
	float offsetLeft;
	float offsetTop;
	float offsetRight;
	float offsetBottom;
	float[] verts;
	float[] baseCorners;
	FloatBuffer buffer;
	public QuadInfo info;

	public SpriteQuad(final GD _context, float initialWidth, float initialHeight) {
		this.verts = new float[8];
		this.baseCorners = new float[8];
		this.context = _context;
		this.originalWidth = initialWidth;
		this.width = initialWidth;
		this.originalHeight = initialHeight;
		this.height = initialHeight;
		this.offsetLeft = 0;
		this.offsetTop = 0;
		this.offsetRight = 0;
		this.offsetBottom = 0;

		// Corners in triangle-strip order: top-left, bottom-left, top-right, bottom-right, each
		// component being ±1.
		baseCorners[0] = -1.0f;
		baseCorners[1] = 1.0f;
		baseCorners[2] = -1.0f;
		baseCorners[3] = -1.0f;
		baseCorners[4] = 1.0f;
		baseCorners[5] = 1.0f;
		baseCorners[6] = 1.0f;
		baseCorners[7] = -1.0f;
		
		buffer = SpriteQuad.toFloatBuffer(this.baseCorners);
		
		this.info = new QuadInfo(this);
	}
	
	final private static FloatBuffer toFloatBuffer(float[] a) { 	
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(a.length * (Float.SIZE / 8));
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		floatBuffer.put(a);
		floatBuffer.position(0);
		
		return floatBuffer;
	} 

	/**
	 * Each vertex is its unit corner times half the size minus that side's offset. For w=64 with
	 * offsetLeft 2, the left x is -(32-2) = -30. The width and height fields are left unchanged.
	 */
	public final boolean resize(float  w  , float  h  ) { 
		float halfw, halfh;
		halfw = w / 2;
		halfh = h / 2;
		this.verts[0] = this.baseCorners[0]*(halfw - this.offsetLeft);
		this.verts[1] = this.baseCorners[1]*(halfh - this.offsetTop);
		this.verts[2] = this.baseCorners[2]*(halfw - this.offsetLeft);
		this.verts[3] = this.baseCorners[3]*(halfh - this.offsetBottom);
		this.verts[4] = this.baseCorners[4]*(halfw - this.offsetRight);
		this.verts[5] = this.baseCorners[5]*(halfh - this.offsetTop);
		this.verts[6] = this.baseCorners[6]*(halfw - this.offsetRight);
		this.verts[7] = this.baseCorners[7]*(halfh - this.offsetBottom);
		this.buffer = toFloatBuffer(verts);
		return true;
	}
	
}
