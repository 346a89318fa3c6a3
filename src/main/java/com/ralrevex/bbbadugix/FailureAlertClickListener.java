/*
 * OK handler for FailureAlert: it dismisses the dialog and resets app.isLoading to false, reaching
 * the app through the owner's activity.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class FailureAlertClickListener implements
	android.content.DialogInterface.OnClickListener
{
		final FailureAlert owner;
	
		FailureAlertClickListener(FailureAlert owner) {
			this.owner = owner;
		}
	
		@Override
		public final void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			owner.activity.app.isLoading = false;
		}
	}
