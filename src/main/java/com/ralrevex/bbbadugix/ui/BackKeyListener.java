/*
 * Handles the back key on the web view. A key-down posts a BackKeyRunnable, which steps back a
 * page or hides the view, and returns true to consume the press; key-ups and other keys pass
 * through.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener 
{
	final WebViewController owner;
	
	BackKeyListener(WebViewController _owner)
	{
		owner = _owner;
	}
	
	@Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) 
    {
    	if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
    	{
    		owner.handler.post(new BackKeyRunnable(this));
    		return true;
    	}
    	return false;
    }
}
