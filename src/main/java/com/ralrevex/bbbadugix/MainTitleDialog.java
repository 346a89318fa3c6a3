/*
 * Runnable that shows an information alert titled with the app name and a given message resource.
 * MainTitleClickListener closes it on OK without touching app state.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

/**
 * Displays a modal information dialog titled with the app's name.
 */
final class MainTitleDialog implements Runnable
{
	final MainActivity activity;
	private final int messageId;

	MainTitleDialog(MainActivity activity, int msgId) {
		this.activity = activity;
		this.messageId = msgId;
	}

	@Override
	public final void run()
	  {
			AlertDialog.Builder fm = new AlertDialog.Builder(activity.app.mainActivity);
			fm.setIcon(R.drawable.ic_launcher);
			// This uses the same title resource as CleanupMarketDialog, but this dialog stays
			// cancelable and closes no connections.
			fm.setTitle(activity.getString(R.string.title_activity_main));
			fm.setMessage(activity.getString(messageId));
			fm.setPositiveButton(activity.getString(R.string.OK),
				new MainTitleClickListener(this));
		fm.show();
	  }
}
