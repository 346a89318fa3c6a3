/*
 * Draws one textured rectangle with the fixed-function OpenGL ES 1.1 pipeline, choosing the frame
 * to show by currentFrame. Callers add frames with addFrame, and createVertexBuffer then builds a
 * quad sized from the first frame; setPadding later trims both the quad and every frame's texture
 * coordinates. draw pairs the quad's vertex buffer with the current frame's UV buffer and texture,
 * after applying rotation and applying position and scale multiplied by the context's screen scale
 * factors. Position, color, rotation and scale are stored state, so one sprite can be moved and
 * redrawn several times in a frame, and draw itself never advances currentFrame.
 */
package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.engine.util.StepTimer;

import java.nio.FloatBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL11;

public final class Sprite {
	private GD context = null;
	private boolean centered = false;
	private boolean animated = false;
	
	
	public SpriteQuad quad;
	public CopyOnWriteArrayList frames;
	int[] indices;
	public boolean mirrored;
	public boolean flipped;
	public String name;
	public int startFrame;
	public int frameCount;
	public String label;
	public float frameRate;
	public StepTimer frameTimer;
	
	
	public boolean animating;
	public int currentFrame;
	public int framesPerTick;
	public int loopsPlayed;
	public int loopLimit;
	public int frameStep;
	
	public Color color;
	public Vector3 rotation;
	public Vector3 position;
	public Vector3 scale;
	private Vector3 tempPosition;
	private Vector3 tempScale;

	public Sprite(GD c) {
		this.context = c;
		this.centered = false;
		this.animated = false;
		this.quad = null;
		this.frames = null;
		indices = null;
		this.mirrored = false;
		this.flipped = false;
		this.name = "";
		this.startFrame = 0;
		this.frameCount = 1;
		this.label = "";
		this.frameRate = 0;
		this.frameTimer = null;
		
		this.animated = false;
		// Sprites start with animating true; clearing it makes draw return true without rendering
		// anything.
		this.animating = true;
		this.currentFrame = 0;
		this.framesPerTick = 1;
		this.loopsPlayed = 0;
		this.loopLimit = 0xFFFFFFF;
		this.frameStep = 1;
	
		this.frames = new CopyOnWriteArrayList<SpriteFrame>();
		this.frameTimer = new StepTimer();
		
		color = new Color();
		rotation = new Vector3();
		position = new Vector3();
		scale = new Vector3();
		tempPosition = new Vector3();
		tempScale = new Vector3();
		
		this.color.set(1, 1, 1, 1);
		rotation.set(0, 0, 0);
		position.set(0, 0, 0);
		scale.set(1, 1, 1);
	}
	
	public final void setScale2D(float x, float y) {
		scale.set(x, y, 1);
	}

	/**
	 * Resets alpha to 1, whereas setColor(r, g, b) and applyColor keep the current alpha.
	 */
	public final void setColorRgb(float r, float g, float b) {
		color.set(r, g, b, 1);
	}
	
	public final void setColor(final Color c) {
		color.set(c);
	}

	public final void setColor(float r, float g, float b) {
		color.set(r, g, b, color.a);
	}

	public final void applyColor(final Vector3 v) {
		color.set(v.x, v.y, v.z, color.a);
	}

	public final void setRotation(final Vector3 m) {
		rotation.set(m);
	}

	/**
	 * Returns false and changes nothing when there is no quad yet. Otherwise the padding is
	 * applied to the quad's vertices and to the UVs of every existing frame, and frames added
	 * later do not get it.
	 */
	public final boolean setPadding(final float left, float top, float right, float bottom) {
		SpriteQuad paddedQuad;
		boolean isSuccess = false;
		if(quad!=null) {
			paddedQuad = quad;
			paddedQuad.offsetLeft = left;
			paddedQuad.offsetTop = top;
			paddedQuad.offsetRight = right;
			paddedQuad.offsetBottom = bottom;
			isSuccess = paddedQuad.resize(paddedQuad.originalWidth, paddedQuad.originalHeight);
			for(Object object : frames) {
				SpriteFrame frame = (SpriteFrame)object;
				frame.offsetX = left;
				frame.offsetY = top;
				frame.trimRight = right;
				frame.trimBottom = bottom;
				frame.buildUvs();
			}
		}
		
		return isSuccess;
	}
	
	/**
	 * Each call overwrites position and indices. For animated frames, the sheetWidth argument divided
	 * by width must be at least 1; otherwise the column count is 0 and the modulo below throws
	 * ArithmeticException.
	 */
	public final boolean addFrame(int texId, float x, float y, float width, float height, int w, int h, boolean isAnimated, int idx, int sheetWidth) {
		SpriteFrame newFrame;
		newFrame = new SpriteFrame();
		newFrame.texId = texId;
		newFrame.frameWidth = width;
		newFrame.frameHeight = height;
		newFrame.texWidth = w;
		newFrame.texHeight = h;
		
		// Every call replaces indices and position, so the last frame added decides both.
		this.indices = new int[4];
		this.indices[0] = 0;
		this.indices[1] = (int)height;
		this.indices[2] = (int)width;
		this.indices[3] = (int)(-1.0f * height);
		this.position.x = x;
		this.position.y = y;
		this.animated = isAnimated;
		if(this.animated) {
			newFrame.index = idx;
			// Frames per row is the lesser of frameCount and how many frame widths fit across the
			// sheetWidth argument.
			if(this.frameCount <= (int)(sheetWidth/ width)) {
				newFrame.columns = this.frameCount;
			} else {
				newFrame.columns = (int)(sheetWidth / width);
			}
			
			if( this.frameCount % newFrame.columns != 0 ) {
				newFrame.rows = (this.frameCount + newFrame.columns - 1)/newFrame.columns;
			} else {
				newFrame.rows = this.frameCount / newFrame.columns;
			}
		}
		newFrame.buildUvs();
		this.frames.add(newFrame);
		return true;
	}

	public final void setPosition(final Vector3 m) {
		this.position.set(m);
	}

	public final void setScale(final Vector3 m) {
		this.scale.set(m);
	}
	
	/**
	 * Returns false when there is no quad, no frames, or currentFrame is at least frameCount. The
	 * frames list must also hold at least currentFrame+1 entries, or get throws.
	 */
	public final boolean draw(GL11 gl) {
		if( this.quad == null ) {
			GD.reportError();
			return false;
		}
		
		if( this.frames.size() <= 0 ) {
			String message = "tex size " + frames.size();
			GD.reportError();
			
			return false;
		}
		
		if( !this.animating ) {
			return true;
		}
		
		if( this.currentFrame > (this.frameCount - 1)) {
			String message = "cur tex " + this.currentFrame + " / " +  this.frameCount;
			GD.reportError();
			
			return false;
		}
		SpriteFrame shownFrame;
		shownFrame = (SpriteFrame)frames.get(this.currentFrame);
		int texId = shownFrame.texId;
		FloatBuffer vertices  = this.quad.buffer;
		FloatBuffer texCoords = shownFrame.uvBuffer;
		
		// The matrix is reset to identity for this draw, so transforms never build up between
		// sprites, and the pop puts back the caller's matrix.
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);	
		gl.glTexEnvx(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
		
		// Screen position is the logical position times the context's scale factors. z is not
		// scaled.
		this.tempPosition.set(this.position.x * context.scaleX, this.position.y * context.scaleY, this.position.z);
		if(this.centered) {
			gl.glTranslatex( (int)(this.position.x - (context.screenWidth - this.quad.width*context.scaleX)/2), 
					(int)(-this.position.y + (context.screenHeight - this.quad.height*context.scaleY)/2), 
					(int)this.position.z);
		} else {
			gl.glTranslatex(context.toHighWord((int)this.tempPosition.x), context.toHighWord((int)this.tempPosition.y), context.toHighWord((int)this.tempPosition.z));
		}
		
		// Rotations apply about x, then y, then z, in degrees.
		gl.glRotatef(this.rotation.x, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.rotation.y, 0.0f, 1.0f, 0.0f);
		gl.glRotatef(this.rotation.z, 0.0f, 0.0f, 1.0f);
		this.tempScale.set(this.scale.x * context.scaleX, this.scale.y * context.scaleY, this.scale.z);
		gl.glScalef(this.tempScale.x, this.tempScale.y, this.tempScale.z);
		gl.glFrontFace(GL11.GL_CW);
		
		gl.glColor4f(this.color.r, this.color.g, this.color.b,  this.color.a);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texId);
		gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
		
		gl.glPopMatrix();
		
		// Restores the default MODULATE texture mode and turns the client arrays off, so the next
		// draw call starts from the same state.
		gl.glTexEnvx(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		
		return true;
	}
	
	public final float getWidth() {
		return this.quad.width;
	}
	
	public final float getHeight() {
		return this.quad.height;
	}

	// an end index above one on the quad takes precedence over the frame count
	public final int getFrameCount() {
		return this.quad.info.endIndex > 1 ? this.quad.info.endIndex : this.frameCount;
	}
	
	public final void resetRotation() {
		rotation.set(0, 0, 0);
	}
	
	/**
	 * Collects the texture id of every frame, deletes them all in one call, and then empties the
	 * frame list. With a null gl nothing is changed, but it still returns true.
	 */
	public final boolean releaseTextures(GL11 gl) {
		SpriteFrame frame;
		
		if(gl != null) {
			int i;
			int[] localArray = new int[frames.size()];
			i = 0;
			java.util.Iterator localIterator = frames.iterator();
			while (localIterator.hasNext()) {
				frame = (SpriteFrame)localIterator.next();
				localArray[i] = frame.texId;
				i++;
			}
			gl.glDeleteTextures(i, localArray, 0);
			frames.clear();
		} 

		return true;
	}
	
	/**
	 * With no frames the quad is built 0 by 0. Calling resize with the original size builds the
	 * vertex buffer from the quad's current offsets.
	 */
	public final boolean createVertexBuffer() {
		int flag = 0;
		float width = 0.0f, height = 0.0f;
		SpriteFrame firstFrame = null;
		java.util.Iterator localIterator = this.frames.iterator();
		// the quad is sized from the first frame
		if (localIterator.hasNext()) {
			firstFrame = (SpriteFrame)localIterator.next();
		}
		
		if( firstFrame != null) {
			width = firstFrame.frameWidth;
			height = firstFrame.frameHeight;
		}
		
		int retry = 10;
		while(retry > 0) {
			retry--;
			this.quad = new SpriteQuad(this.context, width, height);
			if(this.quad != null) {
				this.quad.resize(this.quad.originalWidth, this.quad.originalHeight);
				flag = 0;
				break;
			} else {
				String message = " CHECK : m_pDX_Vertex = new CDX_Vertex() Fail !!! - check " + retry + ", " + name;
				GD.reportFailure();
				flag = 2;
			}
		}
		
		if(flag == 1)
			return false;
		else if(flag ==  2)
			return false;
		else
			return true;
	}
}
