package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.GD;

/**
 * Stores the GD it is given; holds no other state.
 */
public final class ResourceHolder {
	GD context;
	public ResourceHolder(GD c) {
		context =c;
	}

	/** No state is held, so there is nothing to clear. */
	public final void clear() {
	}

}
