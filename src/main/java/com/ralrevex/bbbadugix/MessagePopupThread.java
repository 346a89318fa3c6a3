/*
 * Background thread that builds the message-popup URL from the server base URL and a new session
 * sequence number, downloads its text, and hands app.downloadedText to the current scene.
 */
package com.ralrevex.bbbadugix;

import java.util.Locale;

final class MessagePopupThread
	extends Thread
{

	MessagePopupThread(MessageHandler messagehandler)
	{
		super();
		handler = messagehandler;
	}

	public final void run()
	{
		// For example, with sequence 7 the query part becomes "?seq=7&game_code=300".
		String s = String.format(Locale.getDefault(), "%s/Mbadugi/msgpop.asp?seq=%d&game_code=%d", new Object[] {
			handler.activity.app.serverAddresses.baseUrl, Long.valueOf(handler.activity.app.session.nextSequence()), Integer.valueOf(300)
		});
		GD.debugLog();
		handler.activity.app.packetHandler.downloadText(s);
		// The scene receives app.downloadedText, read right after downloadText returns.
		handler.activity.app.sceneManager.scene.handleApiResponse(handler.activity.app.downloadedText);
	}

	final MessageHandler handler;
}
