/*
 * ArrayList-backed queue owned by a GD, with an optional size limit. count mirrors items.size()
 * after each add or remove. busy is set only inside add, so remove refuses while an add is in
 * progress. get and remove report an empty or released queue by returning null, and add reports
 * one by returning false.
 */
package com.ralrevex.engine.util;

import com.ralrevex.bbbadugix.GD;

import java.util.ArrayList;

/**
 * List with an optional size limit; remove takes items in FIFO order.
 */
public final class ObjectQueue {
	protected int count;
	protected int capacity;
	protected boolean busy;
	/**
	 * Untyped list, so callers must cast what get and remove return.
	 */
	ArrayList items = null;
	boolean fifo = false;
	GD app;

	public ObjectQueue(GD owner, int capacity) {
		this.app = owner;
		// Negative capacity is stored as 0, and add treats 0 as no limit.
		if(capacity < 0) {
			this.items = new ArrayList();
			this.capacity = 0;
		}
		else {
			this.items = new ArrayList(capacity);
			this.capacity = capacity;
		}
		this.fifo = true;	
		// Clears the new list and sets count to 0 and busy to false.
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

	public final void release( )
	{
		// After release, add returns false and get and remove return null. reset must not be
		// called then, as it dereferences items.
		if(this.items != null) {
			this.reset();
			this.capacity = 0;
			this.items = null;
		}
	}

	public final boolean add(Object item) {
		boolean bResult = false;

		if( this.items != null ) {
			// remove refuses while busy is set; add clears it before returning.
			this.busy = true;
			// With capacity 3 and three items stored, a fourth add calls GD.logError and returns
			// false. A capacity of 0 never refuses.
			if( ( this.capacity > 0 ) && ( this.count == this.capacity ) ) {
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

	public final void reset() {
		this.items.clear();
		this.count = 0;
		this.busy = false;
	}

	public final Object remove() {
		Object o = null;
		if(items != null) { 
			// While busy, nothing is removed and null is returned after GD.logError, just as for
			// an empty queue.
			if(this.busy == true) {
				final String msg = "m_Semaphore : %d Failed " + this.busy;
				GD.logError();
			}
			else if(this.count != 0) {
				// The constructor sets fifo to true, so the oldest item comes out.
				if(this.fifo) { o = items.remove(0); }
				else { o = items.remove(this.count-1); }
				this.count = items.size();
			}
		}
		return o;
	}

	public final int size() {
		return this.count;
	}
}
