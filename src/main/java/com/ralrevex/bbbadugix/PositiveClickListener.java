/*
 * Handles the OK button of the email dialog by finishing the activity reached through the
 * EmailDialogRunnable, with no other state change.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{

     final EmailDialogRunnable runnable;
	
    PositiveClickListener(EmailDialogRunnable runnable)
    {	
      this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {      

      this.runnable.activity.activity.finish();
    }   
}
