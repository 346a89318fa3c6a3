/*
 * Groups six texture slots, all starting null, with the game object passed to the constructor; the
 * class itself never fills or reads the slots, so callers assign and null-check them directly.
 */
package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.render.TextureSlot;

/**
 * This class holds a set of textures.
 * It includes textures for the icon, background, border, cursor, banner, and overlay.
 */
public final class TextureSet {
    public TextureSlot icon =  null;        ///< Icon texture.
    public TextureSlot background =  null;  ///< Background texture.
    public TextureSlot border =  null;       ///< Border texture.
    public TextureSlot cursor =  null;       ///< Cursor texture.
    public TextureSlot banner =  null;       ///< Banner texture.
    public TextureSlot overlay =  null;      ///< Overlay texture.
	GD game;
    /**
     * Creates a texture set for the given game with all texture references set to null.
     */
	public TextureSet (GD game)
	{
		super();
		this.game = game;
	}
	
}
