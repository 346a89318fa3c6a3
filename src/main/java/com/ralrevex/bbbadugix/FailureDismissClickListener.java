/*
 * OK handler for FailureDismissDialog: it only dismisses the dialog and, unlike the other failure
 * handlers, leaves app.isLoading unchanged.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class FailureDismissClickListener implements
	android.content.DialogInterface.OnClickListener
{
		final FailureDismissDialog owner;
	
		FailureDismissClickListener(FailureDismissDialog owner) {
			this.owner = owner;
		}
	
		@Override
		public final void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	}
