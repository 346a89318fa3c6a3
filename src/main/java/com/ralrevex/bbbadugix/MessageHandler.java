/*
 * Dispatches messages by their what code. Code 1 flags a lobby ad as pending, 2 shows the
 * interstitial ad, and 3 starts a MessagePopupThread to fetch popup text. Every message, handled
 * or not, then goes on to Handler's own handling.
 */
package com.ralrevex.bbbadugix;

import android.os.Handler;
import android.os.Message;

import com.ralrevex.bbbadugix.online.AdItem;

final class MessageHandler extends Handler
{

	MessageHandler(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	public final void handleMessage(Message message)
	{
		int i;
		switch(message.what)
		{
		default:
			break;

		case 1:
			i = message.getData().getInt("Index");
			// Index values of 4 or more are ignored. For Index 2, ads entry 2 is read and
			// adPending is set at that item's own index field, which need not be 2.
			if(i >= 4)
				break;
			AdItem item = (AdItem)activity.tracker.ads.get(i);
			activity.app.sceneManager.scene.lobbyView.adPending[item.index] = true;
			GD.debugLog();
			break;

		case 2:
			activity.adController.showInterstitial();
			break;

		case 3:
			new MessagePopupThread(this).start();
			break;
		}
		super.handleMessage(message);
	}

	final MainActivity activity;
}
