/*
 * Sets the MarqueeBanner text on the handler's thread, with a long run of spaces before it so the
 * message scrolls in from blank.
 */
package com.ralrevex.bbbadugix.ui;

final class SetTextRunnable implements Runnable
{
	final MarqueeBanner owner;
	private final String str;
	
	SetTextRunnable(MarqueeBanner _owner, String _str)
	{
		owner = _owner;
		str = _str;
	}
	
	@Override
	public final void run() {

		owner.textView.setText("                                                     " + str); //좌우여백
	}
}
