/*
 * Hides the controller; hide posts HideWebRunnable, so the page clears one handler pass later.
 */
package com.ralrevex.bbbadugix.ui;

final class ButtonClickRunnable implements Runnable
{
	final ButtonClickListener owner;
	
	ButtonClickRunnable(ButtonClickListener _owner)
	{
		owner = _owner;
	}		
	
	@Override
	public final void run() {
		
		owner.owner.hide();
	}
}
