/*
 * Receives the codes ServerCheckThread sends. 10 opens the certification info screen and 11 opens
 * the main activity, while 12, 13 or any other code is ignored before the message reaches the base
 * handler.
 */
package com.ralrevex.bbbadugix;

import android.os.Handler;
import android.os.Message;

final class StartHandler extends Handler {

	final StartActivity activity;
	
	/**
	 * Instantiates a new start handler.
	 *
	 * @param activity the outer class
	 */
	StartHandler(StartActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message message) {
		
		switch(message.what) {
		case 10:
			activity.openCertInfo();
			break;
		case 11:
			activity.openMainActivity();
			break;
		case 12:
		case 13:
		default:		
			break;
		}
		
		super.handleMessage(message);
	}
		
}
