package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.BadugiApplication;
import com.ralrevex.engine.core.GL_iTexture;

/**
 * This class holds a set of textures.
 * It includes textures for the icon, background, border, cursor, banner, and overlay.
 */
public final class TextureSet {
    public GL_iTexture icon =  null;        ///< Icon texture.
    public GL_iTexture background =  null;  ///< Background texture.
    public GL_iTexture border =  null;       ///< Border texture.
    public GL_iTexture cursor =  null;       ///< Cursor texture.
    public GL_iTexture banner =  null;       ///< Banner texture.
    public GL_iTexture overlay =  null;      ///< Overlay texture.
	BadugiApplication game;
    /**
     * Creates a texture set for the given game with all texture references set to null.
     */
	public TextureSet (BadugiApplication game)
	{
		super();
		this.game = game;
	}
	
}
