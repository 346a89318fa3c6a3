/*
 * A bounded list of objects backed by an ArrayList. Items come off the front while fifo is true,
 * which the constructor sets, and off the back otherwise. add refuses and logs through GD once
 * count equals capacity, and count is re-read from items.size() after each change. busy is raised
 * during add, and remove logs and returns null without removing anything while it is set.
 */
package com.ralrevex.engine.util;

import com.ralrevex.bbbadugix.GD;

import java.util.ArrayList;

/**
 * Like ObjectQueue, but capacity 0 is a hard limit, not unlimited.
 */
public final class ObjectList {
	protected int count;
	protected int capacity;
	protected boolean busy;
	ArrayList items = null;
	boolean fifo = false;
	GD app;

	public ObjectList(GD owner, int capacity) {
		this.app = owner;
		// A negative capacity is stored as 0.
		if(capacity < 0) {
			this.items = new ArrayList();
			this.capacity = 0;
		}
		else {
			this.items = new ArrayList(capacity);
			this.capacity = capacity;
		}
		this.fifo = true;	
		this.reset();
		if(this.items == null) {
			
		}
	}

	public final Object get(int index) {
		Object o = null;
		// An index outside 0..count-1 returns null instead of throwing.
		if(items != null && index >= 0 && index <= (count-1)) {
			o = items.get(index);
		}
		return o;
	}

	public final void reset() {
		this.items.clear();
		this.count = 0;
		this.busy = false;
	}

	public final boolean add(Object item) {
		boolean bResult = false;

		if( this.items != null ) {
			this.busy = true;
			if( this.count == this.capacity ) {
				GD.logError();
				this.busy = false;
			}	
			else
			{
				this.items.add( item );
				this.count = this.items.size();
				this.busy = false;
				bResult = true;
			}
		}
		return bResult;
	}

	public final Object remove() {
		Object o = null;
		if(items != null) { 
			if(this.busy == true) {
				final String msg = "m_Semaphore : %d Failed " + this.busy;
				GD.logError();
			}
			else if(this.count != 0) {
				// Removing index 0 shifts every later element down one place.
				if(this.fifo) { o = items.remove(0); }
				else { o = items.remove(this.count-1); }
				this.count = items.size();
			}
		}
		return o;
	}
	
	public final void clear()
	{ 
		this.reset(); 
	}
	
	public final int size()
	{ 
		return this.count; 
	}
	
	/**
	 * Compares against the stored capacity, so a list built with a negative capacity reports full
	 * at count 0.
	 */
	public final boolean isFull() {
		return this.count == this.capacity;
	}
}
