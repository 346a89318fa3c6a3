/*
 * Keeps a CopyOnWriteArrayList, which copies its array on each write, and builds sprites from
 * image entries. createSprite copies name, start frame, frame count, position and frame rate from
 * the entry and sets an empty label, but does not add the sprite to the list.
 */
package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.resource.ImageEntry;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SpriteList
{
	private GD app = null;
	public CopyOnWriteArrayList sprites;

	// *** Methods
	public SpriteList(GD application)
	{
		app = application;
		sprites = new CopyOnWriteArrayList();
	}

	public final Sprite createSprite(ImageEntry source)
	{
		// A sprite is built before the null check; for a null entry it is discarded and null is
		// returned.
		Sprite result = new Sprite(app);

		if (source != null)
		{
			result.name = source.imageId;
			result.startFrame = source.startFrame;
			result.frameCount = source.frameMax;
			result.label = "";
			result.position.x = source.x; 
			result.position.y = source.y;
			result.frameRate = source.wantFps;
		}
		else
		{
			result = null;
		}

		return result;
	}
}
