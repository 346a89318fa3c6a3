package com.ralrevex.bbbadugix.physics;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.cards.SpriteState;
import com.ralrevex.bbbadugix.render.Vector3;

/**
 * Holds the current offset, rotation and position of a sprite state along with the target values
 * it moves toward.
 */
public final class TargetState extends SpriteState
{
	GD game;
	
	public Vector3 targetPosition;
	public Vector3 targetVelocity;
	public Vector3 targetScale;
	
	public Vector3 delta;
	public Vector3 localOffset;
	public Vector3 scaleDelta;
	
	public float wobbleRatio;
	
	public boolean landed;
	
	public float timeScale;
	public float rotationScale;
	public float fadeLevel;
	
	public boolean hidden2;
	public boolean enabled = true;

	
	public TargetState(GD app)
	{
		super();
		
		this.game = app;
		
		this.targetPosition = new Vector3(0.0f, 0.0f, 0.0f);
		this.targetVelocity = new Vector3(0.0f, 0.0f, 0.0f);
		this.targetScale = new Vector3(1.0f, 1.0f, 1.0f);
		
		this.delta = new Vector3(0.0f, 0.0f, 0.0f);
		this.localOffset = new Vector3(0.0f, 0.0f, 0.0f);
		this.scaleDelta = new Vector3(0.0f, 0.0f, 0.0f);
		
		this.wobbleRatio = 1.0f;

		this.landed = false;

		this.timeScale = 1.0f;
		this.rotationScale = 1.0f;
		this.fadeLevel = 1.0f;

		this.hidden2 = false;		
	}
	
	
	
	/**
	 * Every vector is nulled, so reset and settle must not be called after this.
	 */
	@Override
	public final void dispose()
	{
		super.dispose();
		
		this.targetPosition = null;
		this.targetVelocity = null;
		this.targetScale = null;		
		this.delta = null;
		this.localOffset = null;		
		this.scaleDelta = null;
	}
	
	
	/**
	 * Hides and locks the target and sets spriteId to -1. Each target is then copied from its
	 * current value, which makes delta and scaleDelta zero. The position field starts at (1, 1, 1)
	 * and serves as the source for targetScale.
	 */
	@Override
	public final void reset()
	{
		this.hidden = true;
		this.locked = true;
		this.spriteId = -1;

		this.offset.set(0.0f, 0.0f, 0.0f);
		this.rotation.set(0.0f, 0.0f, 0.0f);
		this.position.set(1.0f, 1.0f, 1.0f);
		this.color.set(1.0f, 1.0f, 1.0f, 1.0f);

		this.scale = 1.0f;
		
		this.targetPosition.set(this.offset);
		this.targetVelocity.set(this.rotation);
		this.targetScale.set(this.position);

		this.delta.set(this.targetPosition.x - this.offset.x, this.targetPosition.y - this.offset.y, this.targetPosition.z - this.offset.z);
		this.localOffset.set(this.delta);
		this.scaleDelta.set(this.targetScale.x - this.position.x, this.targetScale.y - this.position.y, this.targetScale.z - this.position.z);
		this.game.pingHelper.normalize(this.localOffset);

		this.wobbleRatio = 1.0f;
		
		this.landed = false;
    
    this.timeScale = 1.0f;
    this.rotationScale = 1.0f;
    this.fadeLevel = 1.0f;

    this.hidden2 = false;
	}
	

	
	
	/**
	 * Sends the target to x 0, y 10 and leaves z unchanged. localOffset becomes the normalized
	 * direction from offset to that point; for example, offset (0, 0, 0) gives a delta of (0, 10,
	 * 0).
	 */
	public final void settle()
	{
		this.targetPosition.x = 0.0f;
		this.targetPosition.y = 10.0f;
		
		this.delta.set(this.targetPosition.x - this.offset.x, this.targetPosition.y - this.offset.y, this.targetPosition.z - this.offset.z);
		this.localOffset.set(this.delta);
		this.game.pingHelper.normalize(this.localOffset);
    
		this.landed = true;
	}
}
