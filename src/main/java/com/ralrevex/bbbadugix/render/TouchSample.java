package com.ralrevex.bbbadugix.render;

/**
 * A touch position with the wall-clock time in milliseconds at which it was
 * recorded.
 */
public final class TouchSample {
  final TouchController owner;
  public float x;
  public float y;
  /**
   * Wall-clock milliseconds, unlike the controller's downTime and upTime.
   */
  public long time;

  /**
   * A blank sample at the origin with time 0, filled in later by set.
   */
  public TouchSample(TouchController owner) {
    this.owner = owner;
    x = 0.0f;
    y = 0.0f;
    time = 0;
  }

  public TouchSample(TouchController owner, float x, float y, long time) {
    this.owner = owner;
    this.x = x;
    this.y = y;
    this.time = time;
  }

  public final void set(float x, float y, long time) {
    this.x = x;
    this.y = y;
    this.time = time;
  }
}
