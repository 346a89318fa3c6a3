/*
 * A dismiss-only OK handler for the dialog that a ShowMessageRunnable builds; it ignores which
 * button fired.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

/**
 * Positive-button handler that only closes the dialog it is attached to.
 */
final class ShowMessageDismissListener
	implements DialogInterface.OnClickListener
{
	ShowMessageDismissListener(ShowMessageRunnable showmessagerunnable)
	{
		super();
		runnable = showmessagerunnable;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}

	/**
	 * Kept from construction; onClick does not read it.
	 */
	final ShowMessageRunnable runnable;
}
