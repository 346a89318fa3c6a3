/*
 * Draws a long value as a row of digit sprites, optionally with thousands-separator sprites and a
 * left mark one digit before the first digit. setup must run before drawNumber, because it fixes
 * the box, the alignment and the digit width taken from the first sprite. The digit, separator and
 * mark sprites sit at consecutive scene-manager indices starting at spriteIndex. One shared
 * position vector is rewritten before each sprite is drawn.
 */
package com.ralrevex.bbbadugix.render;

import android.graphics.RectF;

import com.ralrevex.engine.util.TextAlign;
import com.ralrevex.bbbadugix.GD;

import javax.microedition.khronos.opengles.GL11;

/** *************************************************************************************************
 * Draws a number with digit sprites, optional thousands separators and a left mark.
 **************************************************************************************************/
public final class NumberDisplay 
{
	 SeparatorStyle mode;
	 
	 // defined at setup
	 int spriteIndex;
	 
	 // defined at draw
	 Vector3 spriteRotation;
	 Vector3 position;
	 Vector3 size;
	 Color tint;
	 
	 /**
	  * Bit mask of TextAlign flags; CENTER overrides the left/right choice for x, and VCENTER
	  * overrides the top/bottom choice for y.
	  */
	 int align;
	 RectF bounds;
	 
	 int length;
	 float digitScale;
	 float digitWidth;
	 
	 boolean negative;
	 /**
	  * Added to the position of each separator sprite only; digits and the left mark ignore it.
	  */
	 Vector3 separation;
	 
	 /**
	  * When set, a zero value still draws its digit but skips the left mark.
	  */
	 boolean hideZero;
	 
	 // passed
	 GD game;
	 
    public NumberDisplay(GD context) {
        
    	game = context;
    	
    	mode = SeparatorStyle.NORMAL;
		spriteIndex = 0;
		
		spriteRotation = new Vector3(0,0,0);
		position = new Vector3(0,0,0);
		size = new Vector3(1.0f, 1.0f,1.0f);
		tint = new Color(1.0f, 1.0f, 1.0f, 1.0f);
		
		align = 0;
		bounds = new RectF();
		
		length = -1;
		digitScale = 1.0f;
		digitWidth = 0;
		
		negative = false;
		separation = new Vector3(0,0,0);
		
		hideZero = false;
    }

    public void setup(float displayY, int startSprite, int align, SeparatorStyle style) {

    	mode = style;
    	spriteIndex = startSprite;
    	size.x = 1.0f;
    	size.y = 1.0f;
    	this.align = align; 

    	// Left -40 and right 60 give a 100-wide box; top and bottom both equal displayY, so the
    	// box has no height and vertical centering lands on displayY.
    	bounds.set(-40.0f, displayY, 60.0f, 0.0f + displayY);
    	
    	length = -1;
    	// Digits are spaced at 98% of the sprite width, so a 20-wide digit advances 19.6 units.
    	digitScale = 0.98f;

		// the digit sprite defines the digit width
    	Sprite digit = game.sceneManager.sprites[startSprite];
    	
		digitWidth = digit.quad.width;
    }


    public void drawNumber(GL11 gl, long number)
    {
        // negative numbers are only drawn with a left mark
        if (number < 0)
        {
        	// Only LEFT_MARK draws negatives; every other style, COMMA_LEFT_MARK included, returns
        	// here with nothing drawn.
        	negative = true;
        	if (mode != SeparatorStyle.LEFT_MARK)
        		return;
        	
        	// otherwise, draw a negative number
            number = number * -1;
        }
        else
        {
        	negative = false;
        }

        String strNumber = Long.toString(number);
        
        length = strNumber.length();
        if (length <= 0)
        	return;

        Sprite sp = game.sceneManager.sprites[spriteIndex];
        if (sp == null) {
        	return;
        }
        
        final float deltaX = digitWidth * digitScale;
        
        // Draw each digit		
        for (int i = 0; i < length; i++) 
        {
        	// '0' is 48, so the char '7' yields frame 7.
        	int value = strNumber.charAt(i) - 48; // ASCII DIGIT

        	// render the sprite
        	if (value <= (sp.getFrameCount() - 1)) 
        	{
        		sp.currentFrame = value;

        		float df = (float) deltaX * size.x; 
        		if ((align & TextAlign.DT_RIGHT.getValue()) != 0) {
        			// Right alignment anchors the last digit at bounds.right: with df 10, right 60
        			// and four digits, the digits land at 30, 40, 50 and 60.
        			position.x = bounds.right - df * (length - 1 - i);
        		} else {
        			position.x = bounds.left + df * i;
        		}

                if ((align & TextAlign.DT_BOTTOM.getValue()) != 0) {
                	position.y = bounds.bottom;
                } else {
                	position.y = bounds.top;
                }
                
        		if ((align & TextAlign.DT_CENTER.getValue()) != 0)
        		{
        			// Centers the run of digit anchors in the box: in the 100-wide setup box with
        			// df 10 and three digits, the first lands at -40 + (100 - 20) / 2 = 0.
        			position.x = bounds.left + ((bounds.right - bounds.left) - (length-1) * df) / 2.0f + df * i;
        		}
        		if ((align & TextAlign.DT_VCENTER.getValue()) != 0)
        		{
        			position.y = bounds.top + ((bounds.bottom - bounds.top) / 2.0f);
        		}
        		
                sp.setColor(tint);
                sp.setRotation(spriteRotation);
                sp.setPosition(position);
                sp.setScale(size);
                
                sp.draw(gl);
            }
        }

        if (mode == SeparatorStyle.COMMA || mode == SeparatorStyle.COMMA_LEFT_MARK) {

            // draw the thousands separators
            if (length > 3)
            {
            	Sprite comma = game.sceneManager.sprites[spriteIndex+1];
                if (comma == null) {
                	return;
                }

                // One separator per full group of three below the top digit: 4 to 6 digits give
                // one, 7 digits give two.
                for (int i = 0; i < (length - 1) / 3; i++)
                {
                	float df = (float)deltaX * size.x;

            		if ((align & TextAlign.DT_RIGHT.getValue()) != 0) {
            			// Puts the separator half a digit inside each group boundary: with df 10
            			// and right 60, the first lands at 35, between the digits at 40 and 30.
            			position.x = bounds.right - (3 * df * (i + 1) - df / 2.0f);
            		} else {
            			position.x = bounds.left + length * df - (3 * df * (i + 1) + df / 2.0f);
            		}

            		if ((align & TextAlign.DT_CENTER.getValue()) != 0)
            		{
            			position.x = bounds.left + ((bounds.right - bounds.left) + (length-1) * df) / 2.0f - (3 * df * (i + 1) - df / 2.0f);
            		}

                    // adjust by separation
                    position.x += separation.x;
                    position.y += separation.y;
                    
                    // input data
                    comma.setColor(tint);
                    comma.setRotation(spriteRotation);
                    comma.setPosition(position);
                    comma.setScale(size);
                    
                    comma.draw(gl);
                }
            }
        }

        // Reached after the digits and separators, so a hidden zero loses only its left mark.
        if (hideZero && number == 0) {
        	return;
        }

        if (mode == SeparatorStyle.LEFT_MARK || mode == SeparatorStyle.COMMA_LEFT_MARK) {
        	Sprite lmark;
        	if (mode == SeparatorStyle.COMMA_LEFT_MARK) {
        		// With separators in use the mark takes the third sprite slot, otherwise the
        		// second.
        		lmark = game.sceneManager.sprites[spriteIndex+2];
        	} else {
        		lmark = game.sceneManager.sprites[spriteIndex+1];
        	}
        	if (lmark == null) return;

            float df = deltaX * size.x;

            // draw a left mark for the most left digit
    		if ((align & TextAlign.DT_RIGHT.getValue()) != 0) {
                // One digit width before the first digit: right - length*df when right-aligned,
                // left - df otherwise.
                position.x = bounds.right - (length - 1 + 1) * df;
    		} else {
                position.x = bounds.left + -1 * df; 
    		}
            
            if ((align & TextAlign.DT_CENTER.getValue()) != 0) {
                position.x = bounds.left + ((bounds.right - bounds.left) - (length-1) * df) / 2.0f + df * -1;
            }
            
        	lmark.setColor(tint);
        	lmark.setRotation(spriteRotation);
        	lmark.setPosition(position);
        	lmark.setScale(size);
        	
        	lmark.draw(gl);
        }
    }
}
