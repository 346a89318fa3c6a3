/*
 * Runnable that, when run, may close the lobby, game and chat connections, then shows a Failure
 * alert. Its OK handler, CleanupFailureClickListener, clears isLoading.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

/**
 * Displays a modal failure dialog, first releasing resources unless they are to be kept.
 */
final class CleanupFailureDialog implements Runnable
{
	final MainActivity activity;
	private final int messageId;

	CleanupFailureDialog(MainActivity activity, int msgId) {
		this.activity = activity;
		this.messageId = msgId;
	}

	@Override
	public final void run()
		{
			// When keepResources is set, the connections stay open and only the dialog appears;
			// each connection is also skipped when it is null.
			if (activity.app.keepResources == false) {
				if (activity.app.lobbyConnection != null) activity.app.lobbyConnection.closeSocket();
				if (activity.app.gameConnection != null) activity.app.gameConnection.closeSocket();
				if (activity.app.chatConnection != null) activity.app.chatConnection.disconnect();
			}
			// The builder's context is app.mainActivity, not the activity field itself.
			AlertDialog.Builder fm = new AlertDialog.Builder(activity.app.mainActivity);
			fm.setIcon(R.drawable.ic_launcher);
			fm.setTitle(activity.getString(R.string.FAILURE));
			fm.setMessage(activity.getString(messageId));
			fm.setPositiveButton(activity.getString(R.string.OK),
				new CleanupFailureClickListener(this));
			fm.show();
		}
}
