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
	public Vector3 targetRotation;
	public Vector3 targetScale;
	
	public Vector3 delta;
	public Vector3 moveDirection;
	public Vector3 scaleDelta;
	
	public float targetFade;
	
	public boolean landed;
	
	public float moveSpeed;
	public float scaleSpeed;
	public float fadeSpeed;
	
	public boolean reachedTarget;
	public boolean enabled = true;

	
	public TargetState(GD app)
	{
		super();
		
		this.game = app;
		
		this.targetPosition = new Vector3(0.0f, 0.0f, 0.0f);
		this.targetRotation = new Vector3(0.0f, 0.0f, 0.0f);
		this.targetScale = new Vector3(1.0f, 1.0f, 1.0f);
		
		this.delta = new Vector3(0.0f, 0.0f, 0.0f);
		this.moveDirection = new Vector3(0.0f, 0.0f, 0.0f);
		this.scaleDelta = new Vector3(0.0f, 0.0f, 0.0f);
		
		this.targetFade = 1.0f;

		this.landed = false;

		this.moveSpeed = 1.0f;
		this.scaleSpeed = 1.0f;
		this.fadeSpeed = 1.0f;

		this.reachedTarget = false;		
	}
	
	
	
	/**
	 * Every vector is nulled, so reset and settle must not be called after this.
	 */
	@Override
	public final void dispose()
	{
		super.dispose();
		
		this.targetPosition = null;
		this.targetRotation = null;
		this.targetScale = null;		
		this.delta = null;
		this.moveDirection = null;		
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
		this.targetRotation.set(this.rotation);
		this.targetScale.set(this.position);

		this.delta.set(this.targetPosition.x - this.offset.x, this.targetPosition.y - this.offset.y, this.targetPosition.z - this.offset.z);
		this.moveDirection.set(this.delta);
		this.scaleDelta.set(this.targetScale.x - this.position.x, this.targetScale.y - this.position.y, this.targetScale.z - this.position.z);
		this.game.vectorMath.normalize(this.moveDirection);

		this.targetFade = 1.0f;
		
		this.landed = false;
    
    this.moveSpeed = 1.0f;
    this.scaleSpeed = 1.0f;
    this.fadeSpeed = 1.0f;

    this.reachedTarget = false;
	}
	

	
	
	/**
	 * Sends the target to x 0, y 10 and leaves z unchanged. moveDirection becomes the normalized
	 * direction from offset to that point; for example, offset (0, 0, 0) gives a delta of (0, 10,
	 * 0).
	 */
	public final void settle()
	{
		this.targetPosition.x = 0.0f;
		this.targetPosition.y = 10.0f;
		
		this.delta.set(this.targetPosition.x - this.offset.x, this.targetPosition.y - this.offset.y, this.targetPosition.z - this.offset.z);
		this.moveDirection.set(this.delta);
		this.game.vectorMath.normalize(this.moveDirection);
    
		this.landed = true;
	}
}
