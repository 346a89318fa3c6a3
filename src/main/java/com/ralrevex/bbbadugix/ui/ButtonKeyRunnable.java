/*
 * Hides the web view controller when the back key is pressed on the back button.
 */
package com.ralrevex.bbbadugix.ui;

final class ButtonKeyRunnable implements Runnable
{
	final ButtonKeyListener owner;
	
	ButtonKeyRunnable(ButtonKeyListener _owner)
	{
		owner = _owner;
	}		
	
	@Override
	public final void run() {

		owner.owner.hide();
	}
}
