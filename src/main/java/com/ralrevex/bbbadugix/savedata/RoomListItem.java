/*
 * Extends RoomInfo with a reference to the host game and loadPreview, which turns the room label
 * into a sprite. reset only delegates to RoomInfo.reset, which sets titleSprite back to null until
 * loadPreview runs again.
 */
package com.ralrevex.bbbadugix.savedata;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrevex.bbbadugix.GD;

public final class RoomListItem extends RoomInfo
{
	GD hostGame;

	/**
	 * Calls reset explicitly because the RoomInfo constructor never does. Without it, label and
	 * entries stay null.
	 */
	public RoomListItem(GD game)
	{
		super(game);
		this.hostGame = game;
		super.reset();
	// init finished.
	}

	@Override
	public final void reset()
	{
		super.reset();
	}
	
	/**
	 * Renders label as white, bold, 24-pixel, left-aligned text into a bitmap. The resulting
	 * sprite replaces titleSprite.
	 */
	public final void loadPreview()
	{
		// A sprite without a bitmap is created first and then replaced by one built from the
		// rendered label, so titleSprite ends up holding the label sprite; label is at least the
		// empty string after construction.
		this.titleSprite = this.hostGame.mainActivity.sceneRenderer
				.createSprite(this.hostGame.gl11, null);
		
		Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		targetPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));
		targetPaint.setTextSize(24f);
		targetPaint.setAntiAlias(true);
		targetPaint.setTextAlign(Paint.Align.LEFT);
		targetPaint.setARGB(255, 255, 255, 255);
		Bitmap targetBitmap = this.hostGame.sceneManager.scene.popups.renderText(this.label, targetPaint);
		this.titleSprite = this.hostGame.mainActivity.sceneRenderer
				.createSprite(this.hostGame.gl11, targetBitmap);
	}

}
