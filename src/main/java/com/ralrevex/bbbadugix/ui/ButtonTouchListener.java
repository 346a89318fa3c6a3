/*
 * Tints the back button while a finger is on it. Down and move events lay a semi-transparent color
 * filter over the image, and every other action, such as up or cancel, clears the filter with
 * color 0.
 */
package com.ralrevex.bbbadugix.ui;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ButtonTouchListener implements View.OnTouchListener 
{
	final WebViewController owner;
	
	ButtonTouchListener(WebViewController _owner)
	{
		owner = _owner;
	}
	
	@Override
	    public final boolean onTouch(View v, MotionEvent event) {

	     ImageView button = (ImageView) v;
	     if(event.getAction() == MotionEvent.ACTION_DOWN)
	     {
	    	 button.setColorFilter(0x88111155, PorterDuff.Mode.SRC_OVER);
	     }
	     else if(event.getAction() == MotionEvent.ACTION_MOVE)
	     {
	    	 button.setColorFilter(0x88111155, PorterDuff.Mode.SRC_OVER);
	     }
	     else
	     {
	    	 button.setColorFilter(0, PorterDuff.Mode.SRC_OVER);
	    }
	    // Returning false lets the click listener still receive the tap.
	    return false;
	 }
}
