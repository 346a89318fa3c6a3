/*
 * Runnable that closes the lobby, game and chat connections and then shows an alert titled with
 * the app name. MarketLinkClickListener handles OK by opening the store page.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

/**
 * Releases resources and shows a dialog whose OK button opens the app's store page.
 */
final class CleanupMarketDialog implements Runnable
{
	final MainActivity activity;
	private final int messageId;

	CleanupMarketDialog(MainActivity activity, int msgId) {
		this.activity = activity;
		this.messageId = msgId;
	}

	@Override
	public final void run()
		{
			if (activity.app.lobbyConnection != null) activity.app.lobbyConnection.closeSocket();
			if (activity.app.gameConnection != null) activity.app.gameConnection.closeSocket();
			if (activity.app.chatConnection != null) activity.app.chatConnection.disconnect();
			AlertDialog.Builder fm = new AlertDialog.Builder(activity.app.mainActivity);
			fm.setIcon(R.drawable.ic_launcher);
			fm.setTitle(activity.getString(R.string.title_activity_main));
			fm.setMessage(activity.getString(messageId));
			// Back presses and outside taps cannot close this alert, so the OK button is the only
			// way to close it, and that button goes through the store link.
			fm.setCancelable(false);
			fm.setPositiveButton(activity.getString(R.string.OK),
				new MarketLinkClickListener(this));
			fm.show();
		}
}
