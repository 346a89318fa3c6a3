package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.GD;

/**
 * Stores the GD it is given and exposes nothing.
 */
public final class ContextHolder {
	private GD context = null;
	
	public ContextHolder(GD c) {
		context = c;
	}

	/** Nothing is held that needs refreshing. */
	public final void refresh() {
	}

}
