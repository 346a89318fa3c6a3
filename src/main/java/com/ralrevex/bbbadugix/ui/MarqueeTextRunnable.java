/*
 * Positions the MarqueeBanner text view for the current scene and starts it scrolling. In the
 * lobby it spans the full 800-unit width near the bottom, at y 460; in other scenes it starts at x
 * 84 on the top edge and spans the remaining 716 units. All sizes are multiplied by the game's
 * scaleX and scaleY.
 */
package com.ralrevex.bbbadugix.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrevex.bbbadugix.account.ViewState;

final class MarqueeTextRunnable implements Runnable
{
	final MarqueeBanner owner;
	
	MarqueeTextRunnable(MarqueeBanner _owner)
	{
		owner = _owner;
	}
	
	@Override
	public final void run() {
		ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		int leftMargin = 0;
		int topMargin = 0;
		
		if(owner.game.sceneManager.scene.viewState == ViewState.LOBBY)
		{
			leftMargin = (int)(0.0f * owner.game.scaleX);
			topMargin = (int)(460.0f * owner.game.scaleY);
			mp.width = (int)((800.0f) * owner.game.scaleX);
		}
		else
		{
			leftMargin = (int)(84.0f * owner.game.scaleX);
			topMargin = (int)(0.0f * owner.game.scaleY);
			// 84 + 716 = 800, so the text ends at the right edge. At scaleX 1.6 it starts at 134
			// px and is 1145 px wide.
			mp.width = (int)((716.0f) * owner.game.scaleX);
		}
		mp.setMargins(leftMargin, topMargin, 0, 0);				
		owner.textView.setLayoutParams(new LinearLayout.LayoutParams(mp));
		// A TextView marquee only scrolls while the view is selected, which is why
		// setSelected(true) is needed; a repeat limit of -1 keeps it scrolling without end.
		owner.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		owner.textView.setMarqueeRepeatLimit(-1);
		owner.textView.setSelected(true);
		owner.textView.requestFocus();
		owner.textView.setVisibility(View.VISIBLE);
		owner.textView.invalidate();
	}
}
