/*
 * A plain holder that MessageBox fills with update and empties with reset; its fields are public
 * and read directly.
 */
package com.ralrevex.bbbadugix;

/**
 * Holds one MessageBox message; valid tells whether text, code and ratio are set.
 */
public final class PopupMessage
{

	public PopupMessage(MessageBox messagebox)
	{
		super();
		messageBox = messagebox;
	}

	/**
	 * Empty state is "" text, code 0, ratio 0.
	 */
	public final void reset()
	{
		valid = false;
		text = "";
		code = 0;
		ratio = 0.0F;
	}

	public final void update(String s, int i, float f)
	{
		valid = true;
		text = s;
		code = i;
		ratio = f;
	}

	public int code;
	public float ratio;
	public String text;
	public boolean valid;
	/**
	 * The owning box, fixed at construction.
	 */
	final MessageBox messageBox;
}
