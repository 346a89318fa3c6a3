/*
 * Runnable that closes each non-null connection and then shows a Failure alert. Its OK handler,
 * FinishActivityClickListener, dismisses the alert and finishes the main activity.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

/**
 * Releases resources and shows a failure dialog whose OK button finishes the activity.
 */
final class CleanupFinishDialog implements Runnable
{
	final MainActivity activity;
	private final int messageId;

	CleanupFinishDialog(MainActivity activity, int msgId) {
		this.activity = activity;
		this.messageId = msgId;
	}

	@Override
	public final void run()
		{
			// Unlike CleanupFailureDialog, keepResources is not checked here, so the connections
			// close even when they are marked to be kept.
			if (activity.app.lobbyConnection != null) activity.app.lobbyConnection.closeSocket();
			if (activity.app.gameConnection != null) activity.app.gameConnection.closeSocket();
			if (activity.app.chatConnection != null) activity.app.chatConnection.disconnect();
			AlertDialog.Builder fm = new AlertDialog.Builder(activity.app.mainActivity);
			fm.setIcon(R.drawable.ic_launcher);
			fm.setTitle(activity.getString(R.string.FAILURE));
			fm.setMessage(activity.getString(messageId));
			fm.setPositiveButton(activity.getString(R.string.OK),
				new FinishActivityClickListener(this));
			fm.show();
		}
}
