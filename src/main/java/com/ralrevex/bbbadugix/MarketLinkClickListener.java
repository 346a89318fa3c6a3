package com.ralrevex.bbbadugix;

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
		owner.activity.startActivity(intent);
		// The dialog is dismissed only after the store activity has been started.
		dialog.dismiss();
	}
}
