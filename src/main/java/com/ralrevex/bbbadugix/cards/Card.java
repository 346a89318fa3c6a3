/*
 * Extends the sprite state with what CardBoard animates on each card: target offset, rotation and
 * scale (held in position), a move direction, its hand position, an action state, a flip flag and
 * the spot where a held card's back is drawn.
 */
package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.PlayerAction;
import com.ralrevex.bbbadugix.render.Vector3;

public final class Card extends SpriteState
{
	public boolean faceDown;
	public Vector3 offsetTarget = new Vector3(0f, 0f, 0f);
	public Vector3 rotationTarget = new Vector3(0f, 0f, 0f);
	public Vector3 positionTarget = new Vector3(1f, 1f, 1f);
	public PlayerAction action = PlayerAction.READY;
	public float elapsed = 0.0f;
	public boolean settled = false;
	public boolean flipping = false;
	public byte handPos = 0;
	public Vector3 moveVelocity = new Vector3(0f, 0f, 0f);
	public boolean holdReveal = false;
	public Vector3 backPosition = new Vector3(0f, 0f, 0f);
}
