/*
 * Base node whose release walks its children depth-first, calling release on the first childCount
 * entries. The constructor fixes both arrays at 100 entries. childCount starts at 0, so release
 * does nothing until children are filled and childCount is raised.
 */
package com.ralrevex.engine.sound;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for objects released as a tree.
 */
public class ReleasableNode {
	/**
	 * Field initializers run before the constructor body, so the constructor always sees 100 here.
	 */
	public int capacity = 100;
	private int initialCapacity;
	public boolean dirty = false;
	protected ReleasableNode[] children;
	protected ReleasableNode[] spares;
	protected int childCount;
	protected int cursor;
	AtomicBoolean busy;
	
	public ReleasableNode() {
		this.initialCapacity = this.capacity;
		// Both arrays are sized once from capacity; changing capacity later does not resize them.
		this.children = new ReleasableNode[this.initialCapacity];
		this.spares = new ReleasableNode[this.initialCapacity];
		this.childCount = 0;
		this.cursor = 0;
		this.busy = new AtomicBoolean();
	}

	public void release() {
		// Only the first childCount entries are released, and each of them must be non-null.
		for( int i = 0; i < this.childCount; i++ ) {
			children[i].release();
		}
	}
	

}
