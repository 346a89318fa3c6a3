package com.ralrevex.bbbadugix.render;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ralrevex.engine.util.FontType;
import com.ralrevex.engine.util.ObjectList;
import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.GD;

import javax.microedition.khronos.opengles.GL11;

/** *************************************************************************************************
 * A panel, that displays scrollable text lines with a scroll bar. 
 * 
 * Scrolling is done by dragging up or down.
 **************************************************************************************************/
public final class ScrollPanel 
{  
	/** the collected data. */
	private ObjectList lines = null;
		
	/** the scroll bar sprites: {top, middle, bottom} */
	private PlacedSprite[] rows = new PlacedSprite[3];
	
	/** the touch area, that handles the scrolling. */
	private Button list;
	/** the thumb panel at the outer edge. */
	private RectF thumb;
	/** the panel area. */
	private RectF area;

	/** the position of the first line to display. */
	private PointF origin;
	/** the height of each row. */
    private float rowHeight;
	/** the current line, to display as top row. */
	private int topLine;
	
	/** the text color. */
	private Vector3 color;
	/** the scale of lines. */
	private float lineScale;
	/** determines, if this is drawn and handles touches. */
	private boolean active;
	
	private GD game;

	/** *********************************************************************************************
	 * Text Panel Constructor 
	 * @param context the game
	 ************************************************************************************************/
    public ScrollPanel(GD context )
    {
    	game = context;
    	active = false;
        lineScale = 1.0f;
        color = new Vector3(1.0f, 1.0f, 1.0f);
        origin = new PointF(0.0f, 0.0f);
        // Capacity of 100, matching the size cap applied in addLine.
        lines = new ObjectList(game, 100);
        topLine = 0;
        thumb = new RectF(-0.0f, -0.0f, 0.0f, 0.0f);
        rowHeight = 0.0f;
    }

    /** *********************************************************************************************
     * set origin of first line to be displayed. 
     ************************************************************************************************/
    public void resetOrigin() {
    	// Fixed start point; the constructor leaves origin at (0, 0) until this is called.
    	origin = new PointF(10.0f, 362.0f);
    }
    
    /** *********************************************************************************************
     * sets the scale for lines.
     * @param scale the scale to set
     ************************************************************************************************/
    public void setLineScale(float scale) {
        lineScale = scale;
    }    

    /** *********************************************************************************************
     * Creates the scroll bar sprites and the touch list button. 
     * @param startSprite the first sprite index of the scroll bar
     ************************************************************************************************/
    public void initRows(int startSprite) {
        // setup defaults
        for (byte i = 0; i < rows.length; i++)
        {
        	// Sprites startSprite, startSprite + 1 and startSprite + 2 become the top, middle and
        	// bottom of the scroll bar.
        	rows[i] = new PlacedSprite(game);
            rows[i].setIndex(startSprite + i);
            rows[i].setVisible(false);
            rows[i].setColor(game.colorDark);
            rows[i].setVisible(true);
            rows[i].setScale(1.0f);
        }

        // Init the list button without sound
        list = new Button(game);
        ButtonConfig cfg = list.config;
        // With no image and empty text, the list button serves only as the touch area that drives
        // scrolling.
        cfg.imageIndices[0] = -1;
        cfg.kind = ContentKind.TEXT;
        cfg.text = "";
        cfg.state = ButtonState.NORMAL;        
        int[] indices = cfg.imageIndices;
        float w = 100.0f;
        float h = 100.0f;
        cfg.bounds.set(0.0f, 0.0f, 0.0f + w, 0.0f + h);
        cfg.scale.set(1.0f, 1.0f, 1.0f);
        cfg.baseRotation.set(0.0f, 0.0f, 0.0f);
        cfg.color.set(1.0f, 1.0f, 1.0f, 1.0f);
        cfg.font = FontType.E_FONT_NORMAL;
        cfg.action = ActionMode.TOUCH_SCROLL;

        list.applyConfig(cfg);
        list.setVisible(true);
        list.playSound = false;

        list.reset();
        list.offsetX = 0;
        list.offsetY = 0;
        list.setPosition(0.0f, 0.0f);

        // clear the lines
        lines.clear();
        // Reset together with the clear so that draw never indexes past the end of an empty list.
        topLine = 0;
    }

    /** *********************************************************************************************
     * @param col sets the color, the items will be drawn in. 
     ************************************************************************************************/
    public void setColor(Vector3 col) {
    	color = col;
    }

    /** *********************************************************************************************
     * adds a new line into this. When not yet filled, add the new line to the bottom, otherwise 
     * scroll one row down.
     * 
     * @param text the format of the line, to be displayed.
     * @param args the format arguments
     ************************************************************************************************/
    public void addLine(String text, Object... args) 
    {
        // String.format throws when the format and args do not match, and the line is then not
        // added.
        String line = String.format(text, (Object[]) args);  

        GD.logMessage(); 
        
        // append the new item
    	lines.add(line);
        
        // And Remove the Top Item.
        if (lines.size() >= 100) {
        	// Reaching 100 drops the oldest line, so at most 99 lines remain after each call.
        	lines.remove();
        }

        // when more lines than fit, show the last ones and move the thumb
        if (lines.size() > 11) {
	        // Needs area from layoutThumb; with more than 11 lines and no layoutThumb call yet,
	        // this dereferences null.
	        rowHeight = area.height() / lines.size();
	        // 11 is the number of visible rows, e.g. with 20 lines topLine becomes 9 and rows 9 to
	        // 19 are shown.
	        topLine = lines.size() - 11;
	        thumb.top = area.top + (topLine * rowHeight);       
	        thumb.bottom = area.bottom;    	
        }
        
    }
    
    /** *********************************************************************************************
     * @param gl the opengl instance
     ************************************************************************************************/
    public void draw(GL11 gl) 
    {
    	if (!active)
        	return;

    	int count = lines.size(); 
        // An empty list draws neither lines nor the scroll bar.
        if (count == 0) return;
    	
    	// set appropriate font values (scale)
    	game.sceneManager.fontPrimary.setScale(lineScale);
    	game.sceneManager.fontPrimary.setColor(color);

        int visible = topLine;
        // Row spacing grows with lineScale and shrinks with game.scaleY, e.g. lineScale 1 and
        // scaleY 2 give 10.
        float stepY = 10.0f * lineScale / (game.scaleY * 0.5f);
        float x = origin.x + 0;
        float y = origin.y + 0;
        int i;
        // Draws at most 11 rows and stops early at the last line.
        for (i = 0; i < 11; i++) {
            String line = (String) lines.get(visible);
        	game.sceneManager.fontPrimary.draw(gl, line, x, y);
            y += stepY;
            visible++;
            
            if (visible >= count)
            	break;
        }

        // draw from top to bottom
        int tx = (int) thumb.left;
        int ty = (int) thumb.top;
        rows[0].setCorner(tx, ty);
        rows[0].drawAt(gl);

        int bottomY = (int) thumb.height() + ty;
        // The middle sprite is repeated in steps of its own height while ty is above lastY; if ty
        // starts at or below lastY, no middle piece is drawn.
        int lastY = (int) rows[0].getHeight() + bottomY + (int) (rows[2].getHeight() + 1.0f);
        int stepY2 = (int) rows[1].getHeight();

        while (ty > lastY) {
        	rows[1].setCorner(tx, ty);
        	rows[1].drawAt(gl);
            ty -= stepY2;
        }
    
        rows[2].setCorner(tx, ty);
        rows[2].drawAt(gl);
    }

	/** *********************************************************************************************
     * @param active the active to set
     ************************************************************************************************/
	public void setActive(boolean active) {
		this.active = active;
	}

	/** *********************************************************************************************
     * @param event the touch event
     * @param px the x position
     * @param py the y position
     * @return true, if the event has been consumed
     ************************************************************************************************/
    public boolean onTouch(TouchEvent event, float px, float py) {
    	if (!active) 
    		return false;
    	
        
        // First: Check the scroll list
        list.handleTouchReset(event, px, py);
        // Scrolling happens only on MOVE events while the list button is down.
        if (list.state == ButtonState.DOWN && event == TouchEvent.MOVE) {

            // If Move, then move the scroll face.
		    float dragX = list.offsetX;
		    float dragY = list.offsetY;

			// track the move, and process it
            Object[] args = {dragX, dragY, list.downX, list.downY};
            GD.logTouch();            
	        // Each MOVE scrolls one line at most, whatever the drag distance; dragY is truncated,
	        // so 0.9 counts as 0 and scrolls neither way.
	        if ((int)(dragY / 1.0f) > 0) {
                // At the last page or the top, the event is returned unconsumed and the highlight
                // below is not updated.
                if (11 >= lines.size() - topLine) {
                	return false;
                }
    			topLine++;
		    } else if ((int)(dragY / 1.0f) < 0) {
		        if (topLine <= 0) {
		        	return false;
		        }
		        topLine--;
		    }

		    // Scroll and adapt the thumb.
            float height = thumb.height();
            // The thumb keeps its height and only shifts by topLine rows.
            thumb.top = area.top + (topLine * rowHeight);
            thumb.bottom = thumb.top + height;
        } 

        // highlight the scroll bar depending on the button state
        if (list.releaseIfDown(false)) {
		    rows[0].setColor(game.colorLight);
		    rows[1].setColor(game.colorLight);
		    rows[2].setColor(game.colorLight);
		} else {
		    rows[0].setColor(game.colorDark);
		    rows[1].setColor(game.colorDark);
		    rows[2].setColor(game.colorDark);
		}        
        
        // Any other touch while active counts as consumed.
        return true;
    }

    /** *********************************************************************************************
     * called once, after the sprites loaded, to avoid the null pointers 
     ************************************************************************************************/
    public void layoutThumb() {
        // Must run after initRows and after the sprites are loaded, because it reads list and the
        // width of rows[1]; area sits to the right of the list bounds, one middle sprite wide.
        list.config.bounds.set(-390.0f, -115.0f, -190.0f, -239.0f);
        area = new RectF(list.config.bounds.right,
                list.config.bounds.top,
                list.config.bounds.right + rows[1].getWidth(),
                list.config.bounds.bottom);
        thumb.left = area.left;
        thumb.right = area.right;
        thumb.top = area.top;
        thumb.bottom = area.bottom;
    }
    
    /** *********************************************************************************************
     * @param scale the new scroll panel scale.
     ************************************************************************************************/
    public void setPanelScale(float scale) {
        // Requires initRows to have created list.
        list.update(scale);
        list.consumeUp();
    }

    /** *********************************************************************************************
     * forces to consume the up event.
     ************************************************************************************************/
    public void refresh() {
        list.consumeUp();
    }

}
