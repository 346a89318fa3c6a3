/*
 * Holds one sprite's mutable values: integer counters and flags, a StepTimer, and three Vector3
 * plus a Color that each instance creates for itself. reset() returns every field to its starting
 * value, while dispose() nulls the object references. After dispose(), reset() would throw a
 * NullPointerException on placement, so reset must not follow dispose.
 */
package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.render.Color;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.engine.util.StepTimer;

/**
 * 스프라이트 상태를 나타내는 클래스입니다.
 */
public class SpriteState
{
	// 변수
	public int stage;
	public int frame;
	public int delay;

	public boolean hidden;
	public boolean locked;

	public int spriteId;
	public int score;
	public StepTimer placement = new StepTimer();

	public int lives;
	public int timer;
	public int combo;
	public int power;

	public Vector3 position = new Vector3();
	public Vector3 rotation = new Vector3();
	public Vector3 offset = new Vector3();
	public Color color = new Color();

	// Scale of the object.
	public float scale;
	
	public SpriteState()
	{
		super();
	}
	
	public void dispose()
	{
		// Only drops references; the int and boolean fields keep their values.
		if(placement != null) placement = null;
		if(position != null) position = null;
		if(rotation != null) rotation = null;
		if(offset != null) offset = null;
		if(color != null) color = null;
	}

	public void reset ()
	{
		stage = 0;
		frame = 0;
		delay = 0;
		hidden = false;
		locked = false;
		spriteId = 0;
		score = 0;
		placement.reset();
		lives = 0;
		timer = 0;
		combo = 0;
		power = 0;
		position.set(0,0,0); // Reset initial position
		rotation.set(0,0,0); // Reset angle
		offset.set(0,0,0); // Offset
		color.set(1,1,1,1); // Reset color
		scale = 1; // Reset scale
	}
}
