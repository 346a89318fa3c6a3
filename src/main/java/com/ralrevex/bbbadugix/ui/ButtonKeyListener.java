/*
 * Handles the back key while the back button has focus. A key-down posts a ButtonKeyRunnable that
 * hides the web view at once, without stepping back through history, and returns true to consume
 * the press.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.KeyEvent;
import android.view.View;

final class ButtonKeyListener implements View.OnKeyListener 
{
	final WebViewController owner;
	
	ButtonKeyListener(WebViewController _owner)
	{
		owner = _owner;
	}
   
	@Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) 
    {
    	if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
    	{
    		owner.handler.post(new ButtonKeyRunnable(this));	
    		return true;
    	}
    	return false;
    }
}
