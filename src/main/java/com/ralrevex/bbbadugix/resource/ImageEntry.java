/*
 * The constructor takes its ResourceTable but keeps no reference to it, so every field keeps its
 * Java default until assigned.
 */
package com.ralrevex.bbbadugix.resource;

/**
 * One image row of ResourceTable: the sprite's id, position and size in design units, its frame
 * rate, its frames, and where its file lies under the assets.
 */
public final class ImageEntry {
	public String imageId;
	public float x, y, width, height, wantFps;
	public int startFrame, frameMax;
	public String fileName, dir;

	public ImageEntry(ResourceTable table) {}
}
