/*
 * Groups a texture queue, a loaded flag and a handle, which NumberDrawer.release frees when it
 * owns the slot.
 */
package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.physics.Ball;
import com.ralrevex.engine.util.ObjectQueue;

public final class TextureSlot {
	public ObjectQueue texture;
	boolean loaded;
	Ball handle;
}
