/*
 * Holds one particle's state: a Ball, scale, offset and tint vectors, a StepTimer, and frame, loop
 * and timing counters. The constructor allocates every object once, and reset writes the same
 * starting values back into those objects through their set and reset methods, so a particle can
 * be reused without new allocations.
 */
package com.ralrevex.bbbadugix.physics;

import com.ralrevex.engine.util.StepTimer;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.render.Vector3;

/**
 * Per-particle state, holding its own ball along with the frame and animation counters.
 */
public final class Particle
{
	GD game;
	
  public Ball ball = null;
  public boolean active;
  public int phase = 0;

  public int frameIndex;

  public Vector3 scale = null;
  public Vector3 offset = null;
  public Vector3 tint = null;
  public StepTimer animator = null;

  public int startFrame;
  public int lastFrame;
  public int loopCount;
  public int deadline;

  public int tickCount;
  public double elapsed;
  public long startTime;

	
	/**
	 * Scale and tint start at 1 on each axis and offset at 0, so a new particle is unscaled,
	 * untinted and unshifted; reset must keep using the same starting values.
	 */
	public Particle(GD app)	
  {
		this.game = app;
		this.ball = new Ball(this.game);
		
    this.active = false;
    this.phase = 0;

    this.frameIndex = -1;

    this.scale = new Vector3(1.0f, 1.0f, 1.0f);
    this.offset = new Vector3(0.0f, 0.0f, 0.0f);
    this.tint = new Vector3(1.0f, 1.0f, 1.0f);
    this.animator = new StepTimer();

    this.startFrame = 0;
    this.lastFrame = 0;
    this.loopCount = 0;
    this.deadline = Integer.MAX_VALUE;

    this.tickCount = 0;
    this.elapsed = 0.0;
    this.startTime = 0;
  }	
	
		
	/**
	 * Puts every field back to the value the constructor assigns. The null checks let reset run
	 * even after a public vector field has been set to null. The ball ends with lifetime 0, so
	 * update leaves it in place.
	 */
	public final void reset()
  {
    if(this.ball != null)
      this.ball.reset();

    this.active = false;
    this.phase = 0;

    this.frameIndex = -1;

    if(this.scale != null)
      this.scale.set(1.0f, 1.0f, 1.0f);
    
    if(this.offset != null)
      this.offset.set(0.0f, 0.0f, 0.0f);
    
    if(this.tint != null)
      this.tint.set(1.0f, 1.0f, 1.0f);
    
    if(this.animator != null)
      this.animator.reset();

    this.startFrame = 0;
    this.lastFrame = 0;
    this.loopCount = 0;
    this.deadline = Integer.MAX_VALUE;

    this.tickCount = 0;
    this.elapsed = 0.0;
    this.startTime = 0;
  }	
	
}
