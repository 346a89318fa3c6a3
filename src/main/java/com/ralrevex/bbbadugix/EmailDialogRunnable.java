/*
 * Builds and shows an alert dialog on the activity held by StartActivity, asking about the
 * Facebook login email. OK finishes that activity through PositiveClickListener, and Cancel asks
 * for publish permissions through NegativeClickListener.
 */
package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

final class EmailDialogRunnable implements Runnable
{	
		/**
		 * Package-visible because both click listeners reach the activity through this field.
		 */
		final StartActivity activity;
	
	    /**
    	 * Instantiates a new email dialog runnable.
    	 *
    	 * @param activity the outer class
    	 */
    	EmailDialogRunnable(StartActivity activity)
	    {		
	      this.activity = activity;		      
	    }
	

	    @Override
	    public final void run()
	    {
	
	      // The builder uses activity.activity as its context, while the title and message strings
	      // are read from StartActivity itself.
	      AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
	
	      builder.setIcon(R.drawable.ic_launcher);
	      builder.setTitle(activity.getString(R.string.EXIT));
	      builder.setMessage(activity.getString(R.string.FACEBOOK_LOGIN_EMAIL));
	      builder.setPositiveButton(activity.getString(R.string.OK),
	    		  					new PositiveClickListener(this));
	      builder.setNegativeButton(activity.getString(R.string.CANCEL),
	                              	new NegativeClickListener(this));
	
	      builder.show();
	    }  
}
