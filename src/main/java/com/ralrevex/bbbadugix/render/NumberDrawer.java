/*
 * Draws an integer as a row of digit sprites taken from the scene manager's sprite table, with
 * optional commas and a leading mark glyph. setNumber must run first: it picks the digit sprite by
 * index, uses that sprite's position as the anchor and its quad width as the step per digit, and
 * stores the alignment flags. drawIntAt and drawLongAt rebuild the bounds from a given point and
 * call drawNumber. drawNumber places each glyph by moving and redrawing the same few sprite
 * objects through one shared position vector.
 */
package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.engine.util.Bounds;

import javax.microedition.khronos.opengles.GL11;

public final class NumberDrawer {
	FontStyle style;
	int fontIndex;
	Vector3 spriteRotation; 
	Vector3 position;
	Vector3 scale;
	Color color;
	
	int alignFlags; 
	public Bounds bounds;
	int digitCount;
	public float zoom;
	public float baseWidth;

	boolean negative;
	Vector3 commaShift;
	Vector3 markShift;
	
	boolean hideZero;
	boolean ownsResource;
	TextureSlot resource;
	GD context;
	
	public NumberDrawer(GD c) {
		this.style = FontStyle.E_MYFONT_NORMAL;
		this.fontIndex = 0;
		this.spriteRotation = null;
		this.position = null;
		this.scale = null;
		this.color = null;
		this.alignFlags = 0;
		this.bounds = null;
		this.digitCount = -1;
		this.zoom = 1;
		this.baseWidth = 0;
		this.negative = false;
		this.commaShift = null;
		this.markShift = null;
		this.hideZero = false;
		this.ownsResource = false;
		this.resource = null;
		context = c;
		
		this.spriteRotation = new Vector3( 0, 0, 0 );
		this.position = new Vector3( 0, 0, 0 );
		this.scale = new Vector3( 1, 1, 1 );
		this.color = new Color( 1, 1, 1, 1 );
		this.alignFlags = 0;
		this.bounds  = new Bounds();
		this.digitCount = -1;
		this.zoom = 1;
		this.baseWidth = 0;
		this.negative = false;
		this.commaShift = new Vector3( 0, 0, 0 );
		this.markShift = new Vector3( 0, 0, 0 );
		this.hideZero = false;
		this.ownsResource = false;
	}
	
	/**
	 * Only the edges named by the flags move, so for left or top alignment the right and bottom
	 * edges keep their earlier values. DT_CENTER replaces both horizontal edges with a 200-unit
	 * span around x: for x=240 the bounds become 140..340, and drawNumber then centers the digits
	 * on 240. DT_VCENTER likewise sets top to y+100 and bottom to y-100, whose midpoint is y.
	 */
	private void setBounds(final float x, final float y, final int flags) {
		if((TextFlags.DT_RIGHT.getValue() & flags) != 0)
			bounds.right = x;
		else
			bounds.left = x;
		
		if( (TextFlags.DT_CENTER.getValue() & flags) != 0) {
			bounds.left = x - 100.0f;
			bounds.right = x + 100.0f;
		}
		
		if( (TextFlags.DT_BOTTOM.getValue() & flags) != 0 )
			bounds.bottom = y;
		else
			bounds.top = y;
		
		if( (TextFlags.DT_VCENTER.getValue() & flags) != 0) {
			bounds.top = y + 100.0f;
			bounds.bottom = y - 100.0f;
		}
	}
	
	/**
	 * Every call overwrites negative and digitCount, and also the frame, color, rotation, position
	 * and scale of the shared sprites. A fontIndex of -1 turns drawing off.
	 */
	private void drawNumber(GL11 gl, long number ) { 
		Sprite sprite;
		int icon;
		if(this.fontIndex == -1) 
			return;
		
		// A negative value is drawn only by the two mark styles, as its absolute value; every
		// other style returns without drawing anything.
		if( number < 0 ) {
			this.negative = true;
			if( this.style != FontStyle.E_MYFONT_LEFT_MARK && this.style != FontStyle.E_MYFONT_COMMA_LEFT_MARK )
				return;
			else
				number *= -1;
		} else {
			this.negative = false;
		}
		
		String longString = Long.toString(number);
		this.digitCount = longString.length();
		if( this.digitCount <= 0 )
			return;
		
		// Screen advance per digit: quad width times zoom times scale.x, so a width of 20 with
		// zoom 1 and scale 1.5 gives 30.
		float unscaledStep =  this.baseWidth * this.zoom;
		float digitStep = this.scale.x * unscaledStep;
		if( this.style == FontStyle.E_MYFONT_COMMA || this.style == FontStyle.E_MYFONT_COMMA_LEFT_MARK ) {
			if( this.digitCount > 3 ) {
				// the comma glyph is the sprite right after the digit sprite
				sprite = context.sceneManager.sprites[this.fontIndex + 1];
				if( sprite == null)
					return;
				icon = 0;
				// One comma for each full group of three after the first digit, so 7 digits give
				// (7-1)/3 = 2. Commas are laid over the gaps and do not widen the row. For
				// 1234567, left-aligned with step 10, comma 0 lands at left+70-35 = left+35,
				// between the digits at left+30 and left+40.
				while(icon < (this.digitCount - 1) / 3) {
					if( (this.alignFlags & TextFlags.DT_RIGHT.getValue()) != 0)
						this.position.x = this.bounds.right - ( 3*digitStep*(icon + 1) - digitStep/2);
					else
						this.position.x = this.bounds.left + this.digitCount*digitStep - (3*digitStep*(icon+1) + digitStep/2);
					
					if( (this.alignFlags & TextFlags.DT_BOTTOM.getValue()) != 0 )
						this.position.y = this.bounds.bottom;
					else
						this.position.y = this.bounds.top;
					
					if( (this.alignFlags & TextFlags.DT_CENTER.getValue()) != 0)
						this.position.x = this.bounds.left + (this.bounds.right - this.bounds.left + (this.digitCount - 1) * digitStep) / 2 - (3*digitStep*(icon+1) - digitStep/2);
					
					if( (this.alignFlags & TextFlags.DT_VCENTER.getValue()) != 0)
						this.position.y = this.bounds.top + (this.bounds.bottom - this.bounds.top)/2;
					
					// commaShift shifts only the commas. The digits ignore it, and the mark uses markShift
					// instead.
					this.position.x = this.position.x + this.commaShift.x;
					this.position.y = this.position.y + this.commaShift.y;
					sprite.setColor(this.color);
					sprite.setRotation(this.spriteRotation);
					sprite.setPosition(this.position);
					sprite.setScale(this.scale);
					sprite.draw(gl);   
					icon++;
				}
		
			}
		}
		sprite = context.sceneManager.sprites[this.fontIndex];
		if( sprite == null)
			return;
		
		for(int i = 0; i < this.digitCount; i++) {
			// Subtracting 48 maps '0'..'9' to frames 0..9. A digit with no matching frame is
			// skipped but still keeps its slot.
			icon = longString.charAt(i) - 48;
			if( icon > sprite.getFrameCount() - 1)
				continue;
			
			sprite.currentFrame = icon;
			// Right alignment puts the last digit at bounds.right; for 3 digits with step 10 the
			// digits land at right-20, right-10 and right.
			if( (this.alignFlags & TextFlags.DT_RIGHT.getValue()) != 0)
				this.position.x = this.bounds.right - ((this.digitCount - 1) - i) * digitStep;
			else
				this.position.x = this.bounds.left + i*digitStep;
			
			if( (this.alignFlags & TextFlags.DT_BOTTOM.getValue()) != 0)
				this.position.y = this.bounds.bottom;
			else
				this.position.y = this.bounds.top;
			
			// This centers the run of digits. With setBounds' 200-unit span, 3 digits and step 10,
			// the first digit sits at left+(200-20)/2 = left+90, which is 10 left of the anchor.
			if( (this.alignFlags & TextFlags.DT_CENTER.getValue()) != 0)
				this.position.x = this.bounds.left + (this.bounds.right - this.bounds.left - (this.digitCount-1)*digitStep)/2 + i*digitStep;
			
			if( (this.alignFlags & TextFlags.DT_VCENTER.getValue()) != 0)
				this.position.y = this.bounds.top + (this.bounds.bottom - this.bounds.top)/2;
			
			sprite.setColor(this.color);
			sprite.setRotation(this.spriteRotation);
			sprite.setPosition(this.position);
			sprite.setScale(this.scale);
			sprite.draw(gl);
		}
		
		if((this.hideZero && number == 0) || (this.style != FontStyle.E_MYFONT_LEFT_MARK && this.style != FontStyle.E_MYFONT_COMMA_LEFT_MARK))
			return;
		
		// With commas the mark glyph comes after the comma glyph, two slots past the digits;
		// without commas it is one slot past.
		if( this.style == FontStyle.E_MYFONT_COMMA_LEFT_MARK )
			sprite = context.sceneManager.sprites[this.fontIndex+2];
		else
			sprite = context.sceneManager.sprites[this.fontIndex+1];
		
		if(sprite != null) {
			// The mark sits one digit width left of the first digit. y keeps the last digit's
			// value, plus markShift.y.
			if((this.alignFlags & TextFlags.DT_RIGHT.getValue()) != 0)
				this.position.x = this.bounds.right - (digitCount - 1 + 1) * digitStep;
			else 
				this.position.x = this.bounds.left + -1*digitStep;
			
			if( (this.alignFlags & TextFlags.DT_CENTER.getValue()) != 0)
				this.position.x = -1*digitStep + (this.bounds.left + (this.bounds.right - this.bounds.left - (this.digitCount-1)*digitStep)/2);
		
			this.position.x = this.position.x + this.markShift.x;
			this.position.y = this.position.y + this.markShift.y;
			sprite.setColor(this.color);
			sprite.setRotation(this.spriteRotation);
			sprite.setPosition(this.position);
			sprite.setScale(this.scale);
			sprite.draw(gl);
		} else {
			return;
		}

	}
	
	/**
	 * Nulls the working vectors, so this drawer cannot draw again afterwards. The slot's texture
	 * and handle are released only when ownsResource is set.
	 */
	public final void release() {
		
		if(this.spriteRotation != null) {
			spriteRotation = null;
		}
		
		if(this.position != null) {
			position = null;
		}
		
		if(this.scale != null) {
			scale = null;
		}
		
		if(this.color != null) {
			color = null;
		}
		
		if(this.bounds != null) {
			bounds = null;
		}
			
		if(this.commaShift != null) {
			commaShift = null;
		}
			
		if(this.markShift != null) {
			markShift = null;
		}
			
		if(this.ownsResource)
		{
			if(this.resource!=null)
			{
				if(this.resource.texture!=null)
				{
					this.resource.texture.release();
					this.resource.texture = null;
				}
				this.resource.loaded = false;
				
				if(this.resource.handle != null) { 
					this.resource.handle.release();
					this.resource.handle = null;
				}
			}
			this.resource = null;
			this.ownsResource = false;
		}
	}
	
	/**
	 * The sprite at fontIndex must exist and have a quad. Besides taking the anchor and baseWidth,
	 * this resets scale, zoom and hideZero, so any custom values must be set again after each
	 * call.
	 */
	public final void setNumber(final int fontIndex, final int flags, final FontStyle style) {
		Sprite sprite = context.sceneManager.sprites[fontIndex];
		setBounds(sprite.position.x, sprite.position.y, flags);
		this.style = style;
		this.fontIndex = fontIndex;
		this.scale.x = 1.0f;
		this.scale.y = 1.0f;
		this.alignFlags = flags;
		this.digitCount = -1;
		this.zoom = 1.0f;
		this.baseWidth = sprite.quad.width;
		this.hideZero = false;
	}
	
	public final void drawIntAt(GL11 gl, final int number, final Vector3 vec) {
		// Bounds come from vec and the flags stored by setNumber, and they replace the anchor
		// taken from the sprite.
		setBounds(vec.x, vec.y, alignFlags);
		drawNumber(gl, number);
	}

	public final void drawLongAt(GL11 gl, final long number, final Vector3 vec) {
		setBounds(vec.x, vec.y, alignFlags);
		drawNumber(gl, number);
	}

	/**
	 * Commas are then moved by -1 in y and not at all in x.
	 */
	public final void resetCommaShift() {
		this.commaShift.x = 0;
		this.commaShift.y = -1;
	}
}
