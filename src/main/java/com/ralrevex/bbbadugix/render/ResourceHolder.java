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

}
