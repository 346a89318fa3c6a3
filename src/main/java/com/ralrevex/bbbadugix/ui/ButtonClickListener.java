/*
 * When the back button image is clicked, posts a ButtonClickRunnable through the controller's
 * handler to hide the web view.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener 
{
	final WebViewController owner;
	
	ButtonClickListener(WebViewController _owner)
	{
		owner = _owner;
	}
	
	@Override 
	public final void onClick(View v)
	{
		owner.handler.post(new ButtonClickRunnable(this));
	}
	
}
