/*
 * Keeps a fixed pool of 200 preallocated chip entries that are reused rather than reallocated.
 * addChip fills the next free slot, and count marks how many slots are live. clear only resets
 * count, so old slot data stays until addChip overwrites it. getEntry returns null for any index
 * outside 0..count-1.
 */
package com.ralrevex.bbbadugix.chip;

import com.ralrevex.bbbadugix.GD;

public final class ChipPool  {
  GD game;
  
  public ChipEntry[] entries;
  
  protected int capacity;
  protected int count;

  public ChipPool(GD game) {
    this.game = game;
    this.capacity = 200;
    this.count = 0;
    this.entries = new ChipEntry[this.capacity];
    for (int i = 0; i < this.capacity; i++)
      this.entries[i] = new ChipEntry();
  }

  public final ChipEntry getEntry(int index){return ((index < 0) || (index >= this.count)) ? null : this.entries[index];}

  public final void clear(){this.count = 0;}

  public final boolean addChip(ChipValue value, float x1, float y1, float x2, float y2, float angle){
    boolean added = true;
    // When the pool is full, the error is reported, the chip is dropped and false is returned.
    if (this.count >= this.capacity){
      GD.reportError();
      added = false;
    }else{
      this.entries[this.count].denomination = value;
      this.entries[this.count].origin.set(x1, y1, 0.3F);
      this.entries[this.count].target.set(x2, y2, 0.3F);
      this.entries[this.count].rotation.set(0.0F, 0.0F, angle);
      // Start and end share z 0.3, so the normalised direction lies in the x-y plane.
      this.entries[this.count].velocity.set(
          this.entries[this.count].target.x - this.entries[this.count].origin.x, 
          this.entries[this.count].target.y - this.entries[this.count].origin.y, 
          this.entries[this.count].target.z - this.entries[this.count].origin.z);
      this.game.vectorMath.normalize(this.entries[this.count].velocity);
      this.entries[this.count].scale = 0.2F;
      this.entries[this.count].moving = true;
      this.count += 1;
    }
    return added;
  }

  final int size(){
    return this.count;
  }
}
