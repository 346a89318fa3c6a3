/*
 * Only the RINGING state pauses the game; IDLE and OFFHOOK both call GD.resume(), so the game
 * continues once a call is answered or ended. A change to in-service shows a short toast with the
 * operator's long name.
 */
package com.ralrevex.bbbadugix;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.widget.Toast;

// Pauses the game while the phone rings and resumes it afterwards.
final class PhoneStateHandler extends PhoneStateListener
{
	final MainActivity activity;

	PhoneStateHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The indicator callbacks are overridden as empty methods and react to nothing.
	 */
	@Override
	public final void onMessageWaitingIndicatorChanged(boolean mwi) { }

	@Override
	public final void onCallForwardingIndicatorChanged(boolean cfi) { }

	@Override
	public final void onCallStateChanged(int state, String incomingNumber)
		{
			// Any other state value reaches the default branch and leaves the game as it is.
			switch (state)
			{
				case TelephonyManager.CALL_STATE_IDLE:
					GD.resume();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					GD.resume();
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					(new Object[1])[0] = incomingNumber;
					GD.pause();
					break;
				default:
					break;
			}
		}

	@Override
	public final void onServiceStateChanged(ServiceState serviceState)
		{
			switch (serviceState.getState())
			{
				// Only STATE_IN_SERVICE is handled; every other service state does nothing.
				case ServiceState.STATE_IN_SERVICE:
					String location = serviceState.getOperatorAlphaLong();
					Toast.makeText(activity.app, location, Toast.LENGTH_SHORT).show();
			}
		}
}
