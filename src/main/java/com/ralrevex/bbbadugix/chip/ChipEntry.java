/*
 * Holds one animated chip's state: its denomination, scale, rotation, and a current position that
 * moves toward a target along a unit velocity.
 */
package com.ralrevex.bbbadugix.chip;

import com.ralrevex.bbbadugix.render.Vector3;

public final class ChipEntry {
  private boolean active;
  
  public float scale;
  public ChipValue denomination;
  public Vector3 origin = null;
  public Vector3 target = null;
  public Vector3 velocity = null;
  public Vector3 rotation = null;
  public boolean moving;

  public ChipEntry() {
    // Each vector gets its own instance, so the pool can update them in place with set.
    origin = ((origin == null) ? (new Vector3()) : origin);
    target = ((target == null) ? (new Vector3()) : target);
    velocity = ((velocity == null) ? (new Vector3()) : velocity);
    rotation = ((rotation == null) ? (new Vector3()) : rotation);
    this.active = true;
    this.moving = false;
  }

  public final boolean isActive(){return this.active;}
}
