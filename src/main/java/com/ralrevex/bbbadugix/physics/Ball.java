/*
 * Holds the state of one simulated ball: its current and previous position, force, drag, velocity,
 * acceleration, friction and spin vectors, per-axis bounds, a bit mask of behaviours, a lifetime
 * counter and a table of profile heights read by heightAt. The fields are package-private so the
 * stepping code in the same package integrates them in place. reset zeroes everything, including
 * mass, except damping, which becomes 1, so mass must be set again before acceleration is divided
 * by it. After release the vectors are null, and any method that touches them throws
 * NullPointerException.
 */
package com.ralrevex.bbbadugix.physics;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.render.Vector3;

public final class Ball
{
	GD game;
  
	public float minX, maxX;
	public float minY, maxY;
	public float minZ, maxZ;

  /**
   * Behaviour bits read by the stepping code: 1, 2 and 4 bounce on the x, y and z bounds; 8 redoes
   * the move with friction; 0x20 or 0x40 adds a further damped move; 0x10 collides with the height
   * profile.
   */
  int flags;
  float mass;

  float timeStep;
  /**
   * Each step runs only while this is positive; the stepping code decrements it once per step and
   * clamps it at 0.
   */
  int lifetime;

  boolean airborne;
  int bounceCount;

  public float damping;
  public Vector3 previousPosition;
  public Vector3 position;

  int capacity = 100;
  
  int[] heights = null;

  Vector3 force;
  Vector3 drag;
  Vector3 dragFactor;
  Vector3 velocity;
  Vector3 acceleration;
  Vector3 friction;

  public Vector3 spin;
  
  int pointCount = 0;

  
	public Ball(GD app)
  {
		this.game = app;
		
    this.previousPosition = new Vector3(0.0f, 0.0f, 0.0f);
    this.position = new Vector3(0.0f, 0.0f, 0.0f);

    this.force = new Vector3(0.0f, 0.0f, 0.0f);
    this.drag = new Vector3(0.0f, 0.0f, 0.0f);
    this.dragFactor = new Vector3(0.0f, 0.0f, 0.0f);

    this.velocity = new Vector3(0.0f, 0.0f, 0.0f);
    this.acceleration = new Vector3(0.0f, 0.0f, 0.0f);

    this.friction = new Vector3(0.0f, 0.0f, 0.0f);

    this.spin = new Vector3(0.0f, 0.0f, 0.0f);
  }

	
	public final void release()
	{
		this.heights = null;
	  this.previousPosition = null;
	  this.position = null;
	  this.force = null;
	  this.drag = null;
	  this.dragFactor = null;
	  this.velocity = null;
	  this.acceleration = null;
	  this.friction = null;
	  this.spin = null;
	}
	
	
	public final void setFriction(float f)
  {
    this.friction.set(f, 0.0f, 0.0f);
  }
	
	public final void setPosition(float x, float y)
  {
    this.position.set(x, y, 0.0f);
    this.previousPosition.set(this.position);
  }
	

	public final void moveDamped(Vector3 v, Vector3 f, float timeStep)
  {
    // Friction scales each velocity component before moving
    this.velocity.x = v.x * (1.0f - f.x);
    this.velocity.y = v.y * (1.0f - f.y);
    this.velocity.z = v.z * (1.0f - f.z);

    this.position.x += this.velocity.x * timeStep;
    this.position.y += this.velocity.y * timeStep;
    this.position.z += this.velocity.z * timeStep;
  }		
	
	
	
	/**
	 * offset is 400 - x, so the sample index grows as x decreases; for example x = 100 gives
	 * offset 300, i = 20 and t = 0, so y = 240 - heights[20]. Only indices from 0 to pointCount -
	 * 2 are read, so that the right-hand neighbour exists; outside that range, including when
	 * pointCount is 0, the height is 0.
	 */
	public final float heightAt(float x)
	{
    float t;
    float y;

    // Interpolates between neighbouring height samples spaced 15 units apart
    float offset = 800.0f - (400.0f + x);
    int i = (int) (offset / 15.0f);
    t = (int) offset % 15;
    
    if (i >= 0 && i < (pointCount - 1)) {
      float left = Math.abs(15.0f - t) / 15.0f * heights[i];
      y = 480.0f - (t / 15.0f * heights[i + 1] + left + 240.0f);
    } else {
      y = 0.0f;
    }

    return y;
  }	
	
	
	
  public final void reset()
  {
    this.previousPosition.set(0.0f, 0.0f, 0.0f);
    this.position.set(0.0f, 0.0f, 0.0f);

    this.mass = 0.0f;

    this.force.set(0.0f, 0.0f, 0.0f);
    this.drag.set(0.0f, 0.0f, 0.0f);
    this.dragFactor.set(0.0f, 0.0f, 0.0f);

    this.timeStep = 0.0f;

    this.velocity.set(0.0f, 0.0f, 0.0f);
    this.acceleration.set(0.0f, 0.0f, 0.0f);

    this.friction.set(0.0f, 0.0f, 0.0f);

    this.lifetime = 0;

    this.airborne = false;
    this.bounceCount = 0;

    this.spin.set(0.0f, 0.0f, 0.0f);
    this.damping = 1.0f;

    this.maxX = 0.0f;
    this.minX = 0.0f;

    this.maxY = 0.0f;
    this.minY = 0.0f;

    this.maxZ = 0.0f;
    this.minZ = 0.0f;

    this.flags = 0;

    this.pointCount = 0;
  }	



  public final void clearFlags()
  {
  	this.flags = 0;
  }

	
  public final void setPermanent()
  {
  	// This equals Integer.MAX_VALUE, so the countdown effectively never ends.
  	this.lifetime = ~(1 << 31);
  }
	
	
	
  public final void resetMass()
  {
    this.mass = 1.0f;
  }	
		
		
}
