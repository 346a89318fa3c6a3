/*
 * Turns a horizontal touch flick into motion of a single Ball and advances it one step per call.
 * createBall makes the ball once. launch then reads the touch tracker through GD's scene manager
 * and either arms the ball with a velocity proportional to the flick or, when too few samples
 * exist, places it at rest. update dereferences ball without a check, so createBall must run
 * first. Each update integrates force and drag, then runs the flag-selected passes in a fixed
 * order: damped re-move, extra damped move, per-axis bounce and height-profile collision, then
 * counts down the lifetime.
 */
package com.ralrevex.bbbadugix.physics;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.render.TouchSample;
import com.ralrevex.bbbadugix.render.Vector3;

public final class BallLauncher
{
  GD game;
	public long flickWindow = 250;
	public float flickSpeed = 5.0f;

	public Ball ball = null;
	
	public BallLauncher(GD app)
	{
		this.game = app;
	}


	
	public final void createBall()
	{
		if(this.ball == null)
			this.ball = new Ball(this.game);
	}


  
  public final void resetBall(float x)
  {
  	if(this.ball != null)
  	{
  		this.ball.reset();
  		this.ball.setPosition(x, 0.0f);
  	}
  }
  
  

	public final void launch(float x, float minX, float maxX)
	{
	  // The walk starts from the second-to-last tracker entry. nX starts at the latest x, so if no
	  // earlier sample falls within the window the flick length stays 0.
	  float nX = this.game.sceneManager.touchController.lastSample.x;
	  
	  int n = this.game.sceneManager.touchController.tracker.size() - 2;
	  
	  int count = 0;
	  
	  // Walks back while a sample is younger than flickWindow, measured in TouchSample.time units.
	  // nX ends as the oldest x inside that window.
	  while (n >= 0 && this.game.sceneManager.touchController.lastSample.time - ((TouchSample) this.game.sceneManager.touchController.tracker.get(n)).time < this.flickWindow)
	  {
	    nX = ((TouchSample) this.game.sceneManager.touchController.tracker.get(n)).x;
	    --n;
	    ++count;
	  }
	  
    // The ball is armed only when more than two earlier samples lie within the window. Otherwise
    // it is simply repositioned at rest. This branch also requires createBall to have run, because
    // ball is used unchecked.
    if(count > 2)
    {
      Vector3 P = new Vector3();
      Vector3 G = new Vector3();
      
      // Launch velocity follows the horizontal length of the player's recent flick
      P.set(this.game.sceneManager.touchController.lastSample.x - nX, 0.0f, 0.0f);
      
      G.set(P);
      
      this.game.vectorMath.normalize(G);
  		
  		this.ball.reset();
  		this.ball.setPosition(x, 0.0f);
  		// bit 1 keeps the ball between minX and maxX, bit 8 moves it again with friction
  		this.ball.flags = 9;
  		this.ball.setFriction(0.075f);
  		this.ball.minX = minX;
  		this.ball.maxX = maxX;
  		this.ball.minY = 0.0f;
  		this.ball.maxY = 0.0f;
  		this.ball.minZ = 0.0f;
  		this.ball.maxZ = 0.0f;
  		// There is one height sample per 15 units of range plus 5 extra samples; a range of 300
  		// gives 25.
  		this.ball.pointCount = 5 + (int)((this.ball.maxX - this.ball.minX) / 15.0f);
  		this.ball.lifetime = Integer.MAX_VALUE;
  		float m = P.x;
  		m *= this.flickSpeed;
  		// Example: a 40-unit flick with flickSpeed 5 gives an x velocity of 200.
  		this.ball.velocity.set(m, 0.0f, 0.0f);
  		this.ball.dragFactor.set(0.0f, 0.0f, 0.0f);
  		// Mass is set back to 1 because reset zeroed it, and update divides force by mass.
  		this.ball.mass = 1.0f;
    }
    else
    {
    	resetBall(x);
    }
	}
	
	
	



	public final void update(float i)
	{
		Ball ball = this.ball;

		// Drag opposes the current velocity
		if (ball.lifetime > 0)
		{
			ball.drag.x = ball.velocity.x * -ball.dragFactor.x;
			ball.drag.y = ball.velocity.y * -ball.dragFactor.y;
			ball.drag.z = ball.velocity.z * -ball.dragFactor.z;
		}

		ball.timeStep = i;
		// Force is applied to velocity before position is advanced, so the position uses this
		// step's new velocity.
		float step = ball.timeStep * 1.0f;

		if (ball.lifetime > 0)
		{
			ball.previousPosition.set(ball.position);
			ball.acceleration.x = (ball.force.x + ball.drag.x) / ball.mass;
			ball.acceleration.y = (ball.force.y + ball.drag.y) / ball.mass;
			ball.acceleration.z = (ball.force.z + ball.drag.z) / ball.mass;
			ball.velocity.x += ball.acceleration.x * step;
			ball.velocity.y += ball.acceleration.y * step;
			ball.velocity.z += ball.acceleration.z * step;
			ball.position.x += ball.velocity.x * step;
			ball.position.y += ball.velocity.y * step;
			ball.position.z += ball.velocity.z * step;
			// Spin decays by a factor of 0.999998 on every live step.
			ball.spin.x = 0.999998f * ball.spin.x;
			ball.spin.y = 0.999998f * ball.spin.y;
			ball.spin.z = 0.999998f * ball.spin.z;
		}

		// Throws away this step's integrated position and moves again from the previous one using
		// friction-damped velocity. Because moveDamped stores the damped velocity, friction compounds:
		// with 0.075, a velocity of 200 becomes 185 and then about 171.1.
		if ((ball.flags & 8) != 0 && ball.lifetime > 0)
		{
			float dt = ball.timeStep * 1.0f;
			ball.position.set(ball.previousPosition);
			ball.moveDamped(ball.velocity, ball.friction, dt);
		}

		// Unlike bit 8, this does not restore previousPosition, so the damped displacement is
		// added on top of the one already integrated.
		if (((ball.flags & 0x20) != 0 || (ball.flags & 0x40) != 0) && ball.lifetime > 0)
		{
			float dt = ball.timeStep * 1.0f;
			ball.moveDamped(ball.velocity, ball.friction, dt);
		}

		// Bounce off the bounds of each enabled axis
		if (((ball.flags & 1) != 0 || (ball.flags & 2) != 0 || (ball.flags & 4) != 0) && ball.lifetime > 0)
		{
			float dt = ball.timeStep * 1.0f;

			if ((ball.flags & 1) != 0)
			{
				float pos = ball.position.x;
				float vel = ball.velocity.x;
				float fric = ball.friction.x;
				float min = ball.minX;
				float max = ball.maxX;
				boolean bounced = false;
				float before = 1.0f;
				float after = 1.0f;
				// The time step is split at the moment the wall was crossed. Example with min 0,
				// dt 1, pos -10, vel -30 and friction 0.075: start is 20, before is 2/3 and after
				// is 1/3, so x returns to 0, the velocity becomes 27.75 and x ends at about 9.25.
				if (pos <= min || pos >= max)
				{
					float start = pos - vel * dt;
					if (pos <= min)
					{
						before = (min - start) * dt / (pos - start);
						after = (pos - min) * dt / (pos - start);
						bounced = true;
					}
					if (pos >= max)
					{
						before = (max - start) * dt / (pos - start);
						after = (pos - max) * dt / (pos - start);
						bounced = true;
					}
					ball.position.x = before * vel + start;
					ball.velocity.x = -vel * (1.0f - fric);
					ball.position.x = after * ball.velocity.x + ball.position.x;
				}
				if (bounced)
				{
					// Spin changes only if the reflected position still lies on or past a wall. In
					// the example above x ends at 9.25, so spin is left unchanged. At the minimum
					// wall with spin 0, |vx| 27.75 and dt 1, spin would become -13.875.
					if (ball.position.x <= ball.minX)
					{
						float spinChange = (ball.spin.z + 1.0f * (Math.abs(ball.velocity.x * 1.0f) * ball.timeStep + 0.0f)) / 2.0f;
						ball.spin.z -= spinChange;
					}
					else if (ball.position.x >= ball.maxX)
					{
						float spinChange = (ball.spin.z - 1.0f * (Math.abs(ball.velocity.x * 1.0f) * ball.timeStep + 0.0f)) / 2.0f;
						ball.spin.z -= spinChange;
					}
				}
			}

			// The y and z axes bounce the same way as x but leave spin alone.
			if ((ball.flags & 2) != 0)
			{
				float pos = ball.position.y;
				float vel = ball.velocity.y;
				float fric = ball.friction.y;
				float min = ball.minY;
				float max = ball.maxY;
				float before = 1.0f;
				float after = 1.0f;
				if (pos <= min || pos >= max)
				{
					float start = pos - vel * dt;
					if (pos <= min)
					{
						before = (min - start) * dt / (pos - start);
						after = (pos - min) * dt / (pos - start);
					}
					if (pos >= max)
					{
						before = (max - start) * dt / (pos - start);
						after = (pos - max) * dt / (pos - start);
					}
					ball.position.y = before * vel + start;
					ball.velocity.y = -vel * (1.0f - fric);
					ball.position.y = after * ball.velocity.y + ball.position.y;
				}
			}

			if ((ball.flags & 4) != 0)
			{
				float pos = ball.position.z;
				float vel = ball.velocity.z;
				float fric = ball.friction.z;
				float min = ball.minZ;
				float max = ball.maxZ;
				float before = 1.0f;
				float after = 1.0f;
				if (pos <= min || pos >= max)
				{
					float start = pos - vel * dt;
					if (pos <= min)
					{
						before = (min - start) * dt / (pos - start);
						after = (pos - min) * dt / (pos - start);
					}
					if (pos >= max)
					{
						before = (max - start) * dt / (pos - start);
						after = (pos - max) * dt / (pos - start);
					}
					ball.position.z = before * vel + start;
					ball.velocity.z = -vel * (1.0f - fric);
					ball.position.z = after * ball.velocity.z + ball.position.z;
				}
			}
		}

		// Collision with the height profile
		if ((ball.flags & 0x10) != 0 && ball.lifetime > 0)
		{
			float dt = ball.timeStep * 1.0f;
			// A hit means the profile height at x is at or above the ball's y. The surface
			// direction is sampled 5 units ahead: rise is h(x+5) - h(x), the tangent is (5,
			// rise)/length and the normal is (-rise, 5)/length.
			if (ball.heightAt(ball.position.x) >= ball.position.y)
			{
				float prevX = ball.position.x - ball.velocity.x * dt;
				float prevY = ball.position.y - ball.velocity.y * dt;
				float slope = ball.heightAt(ball.position.x) - ball.heightAt(ball.position.x + 5.0f);
				float rise = ball.heightAt(ball.position.x + 5.0f) - ball.heightAt(ball.position.x);
				float length = (float) Math.sqrt(slope * slope + 25.0f);
				if (length == 0.0f)
				{
					ball.position.x = prevX;
					ball.position.y = prevY;
				}
				else
				{
					float normalX = -rise / length;
					float normalY = 5.0f / length;
					// Friction of exactly 1 on either axis skips the reflection and puts the ball
					// back at its previous point.
					if (ball.friction.x != 1.0f && ball.friction.y != 1.0f)
					{
						float dampX = slope / length * (1.0f - ball.friction.x);
						float dampY = (1.0f - ball.friction.y) * normalY;
						// normalSpeed is the friction-damped normal part of the velocity with its
						// sign flipped, and tangentSpeed is the projection onto the surface
						// direction. On flat ground with v = (10, -20) and friction (0.075, 0),
						// the new velocity is (10, 20).
						float normalSpeed = -(dampX * ball.velocity.x + ball.velocity.y * dampY);
						float tangentPart = ball.velocity.x * normalY;
						float tangentSpeed = rise / length * ball.velocity.y + tangentPart;
						float prevGap = Math.abs(prevY - ball.heightAt(prevX));
						float currentGap = Math.abs(ball.position.y - ball.heightAt(ball.position.x));
						if (prevGap + currentGap != 0.0f)
						{
							// The step is divided in proportion to the gaps from the surface
							// before and after, and the ball moves the remaining fraction along
							// the reflected velocity.
							float beforeHit = dt * prevGap / (prevGap + currentGap);
							float afterHit = dt * currentGap / (prevGap + currentGap);
							ball.position.x = prevX + ball.velocity.x * beforeHit;
							ball.position.y = prevY + ball.velocity.y * beforeHit;
							ball.velocity.x = tangentSpeed * normalY + normalSpeed * normalX;
							ball.velocity.y = -tangentSpeed * normalX + normalSpeed * normalY;
							ball.position.x += ball.velocity.x * afterHit;
							ball.position.y = afterHit * ball.velocity.y + ball.position.y;
							// Spin is set from |vx| times the time step, with the opposite sign to
							// the x direction, and to 0 when the ball is not moving in x.
							if (ball.velocity.x < 0.0f)
							{
								ball.spin.z = 1.0f * (Math.abs(ball.velocity.x * 1.0f) * ball.timeStep + 0.0f);
							}
							else if (ball.velocity.x > 0.0f)
							{
								ball.spin.z = -1.0f * (Math.abs(ball.velocity.x * 1.0f) * ball.timeStep + 0.0f);
							}
							else
							{
								ball.spin.z = 0.0f;
							}
						}
					}
					else
					{
						ball.position.x = prevX;
						ball.position.y = prevY;
					}
				}
			}
		}

		// The lifetime falls by one on every call, including calls made after it reaches 0, where
		// it is clamped back to 0. After launch sets Integer.MAX_VALUE, that many steps pass
		// before the passes above stop running.
		ball.lifetime--;
		if (ball.lifetime <= 0)
		{
			ball.lifetime = 0;
		}
	}
	
	
}
