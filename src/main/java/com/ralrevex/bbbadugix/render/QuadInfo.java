/*
 * Layout and animation defaults for a quad; Sprite.getFrameCount treats an endIndex above 1 as
 * overriding the sprite's frameCount.
 */
package com.ralrevex.bbbadugix.render;

public final class QuadInfo {
	final SpriteQuad owner;
	public float offsetX, offsetY;
	public int columns, rows; 
	public float frameDuration;
	public int loopCount;
	public int frameStep;
	public int startIndex;
	public int endIndex;

	public QuadInfo(SpriteQuad quad) {
		owner = quad;
		offsetX = 0; offsetY = 0;
		columns = 1; rows = 1;
		frameDuration = 0;
		loopCount = 1;
		frameStep = 1;
		startIndex = 0; endIndex = 1;
	}
}
