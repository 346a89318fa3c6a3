package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.physics.Ball;
import com.ralrevex.engine.util.Texture;

/**
 * NumberDrawer.release frees these members only when it owns the slot.
 */
public final class TextureSlot {
	public Texture texture;
	boolean loaded;
	Ball handle;
}
