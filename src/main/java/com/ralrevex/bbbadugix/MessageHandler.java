package com.ralrevex.bbbadugix;

import android.os.Handler;
import android.os.Message;

import com.ralrevex.bbbadugix.online.AdItem;

/**
 * Created without a Looper, so messages run on the constructing thread's looper.
 */
final class MessageHandler extends Handler
{

	MessageHandler(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	public final void handleMessage(Message message)
	{
		MessagePopupThread messagepopupthread;
		int i;
		switch(message.what)
		{
		default:
			break;

		case 1: // '\001'
			i = message.getData().getInt("Index");
			// An index of 4 or more is ignored; a smaller one marks that tracker item's panel slot
			// visible.
			if(i >= 4)
				break;
			Object obj = (AdItem)activity.tracker.ads.get(i);
			activity.app.sceneManager.scene.lobbyView.adPending[((AdItem) (obj)).index] = true;
			obj = "index = " + ((AdItem) (obj)).index;
			GD.debugLog();
			break;

		case 2: // '\002'
			activity.adController.showInterstitial();
			break;

		// The popup request runs on its own thread.
		case 3: // '\003'
			messagepopupthread = new MessagePopupThread(this);
			messagepopupthread.start();
			break;
		}
		super.handleMessage(message);
	}

	final MainActivity activity;
}
