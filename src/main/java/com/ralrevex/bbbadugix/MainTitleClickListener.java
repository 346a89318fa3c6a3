/*
 * OK handler for MainTitleDialog that only dismisses the dialog; app state such as isLoading stays
 * unchanged.
 */
package com.ralrevex.bbbadugix;

import android.content.DialogInterface;

final class MainTitleClickListener implements
	android.content.DialogInterface.OnClickListener
{
		final MainTitleDialog owner;
	
		MainTitleClickListener(MainTitleDialog owner) {
			this.owner = owner;
		}
	
		@Override
		public final void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	}
