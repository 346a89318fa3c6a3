/*
 * A fixed-capacity ring buffer of ints: offer writes at tail and wraps tail to 0 at capacity, and
 * it refuses the value and prints a message once count reaches capacity.
 */
package com.ralrevex.engine.util;

public final class IntQueue {
	protected int head;
	protected int tail;
	protected int count;
	protected int capacity;
	protected int[] items = null;
	
	public IntQueue(int capacity) { 
		this.capacity = capacity; 
		this.reset(); 
	}

	public final void reset( ) 
	{
		this.tail = 0; 
		this.head = 0; 
		this.count = 0; 
		// The array is allocated only once; reset and clear rewind the indices and count but leave
		// old values in place.
		if( items == null ) this.items = new int[this.capacity];
	}
	
	public final void set(int index, int value)
	{ 
		// set and get use the raw array index, not a position counted from head, and they ignore
		// count.
		this.items[index] = value; 
	}
	
	public final boolean offer(int idx) 
	{

		boolean ret = false;
		if( this.count == this.capacity ) { System.out.println(" >> queue is full" ); } 
		else { this.items[this.tail++] = idx; this.count++; if( this.tail == this.capacity ) { this.tail = 0; }  ret = true; }
		return ret;
	}
	public final int get( int idx ) 
	{  
		return this.items[idx]; 
	}
	
	public final void clear()
	{ 
		this.reset(); 
	}
	
	public final int size()
	{ 
		return this.count; 
	}
	
	
}
