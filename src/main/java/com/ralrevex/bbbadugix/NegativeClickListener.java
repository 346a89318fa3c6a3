/*
 * Handles the Cancel button of the email dialog by asking FacebookSession for publish permissions.
 * It reaches the activity through the EmailDialogRunnable that created it.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

import com.ralrevex.bbbadugix.online.FacebookSession;

final class NegativeClickListener implements DialogInterface.OnClickListener {

		final EmailDialogRunnable runnable;

		NegativeClickListener(EmailDialogRunnable runnable)
	    {			
	      this.runnable = runnable;
	    }

	    /*
	     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	     *      int)
	     */
	    @Override
	    public final void onClick(DialogInterface dialog, int which)
	    {
	    	
	      // Nothing else changes here; the chain runnable.activity.activity supplies the activity
	      // that requestPublishPermissions receives.
	      FacebookSession.requestPublishPermissions(
	      												this.runnable.activity.activity );     
	    }
	  }
