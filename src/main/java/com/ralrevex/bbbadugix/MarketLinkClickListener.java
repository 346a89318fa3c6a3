package com.ralrevex.bbbadugix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's store page and closes the dialog. */
final class MarketLinkClickListener implements
	android.content.DialogInterface.OnClickListener
{
	final CleanupMarketDialog owner;

	MarketLinkClickListener(CleanupMarketDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The store page is addressed by the app's package id through the market: URI scheme.
		String url = "market://details?id=" + owner.activity.app.packageId;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse(url));
		try {
			owner.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		// The dialog is dismissed also when no store app takes the link.
		dialog.dismiss();
	}
}
