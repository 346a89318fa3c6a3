package com.ralrevex.bbbadugix;

import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.bbbadugix.physics.Particle;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.engine.util.ObjectQueue;
import com.ralrevex.engine.util.VectorMath;

import javax.microedition.khronos.opengles.GL11;

// Spawns, animates and recycles the diamond particles, kept in a fixed-size pool ('particlePool').
public final class ParticleEmitter
{
	GD game;

	/**
	 * Takes the first free particle of the pool and launches it towards the target anchor.
	 *
	 * @param sourceX Initial spawn X coordinate.
	 * @param sourceY Initial spawn Y coordinate.
	 * @param targetAnchor Destination the particle flies to.
	 * @param phaseId Amount the particle adds to the session when it arrives.
	 * @param resourceId Index of the sprite used to draw the particle.
	 * @return true if a particle was launched.
	 */
	private boolean spawnParticle(final float sourceX, final float sourceY, final Vector3 targetAnchor, final int phaseId, final int resourceId) {
		// The target is copied as three floats, so the particle keeps its own goal. attractTo is
		// how a live particle gets a new target.
		final float originX = targetAnchor.x;
		final float originY = targetAnchor.y;
		final float originZ = targetAnchor.z;
		int spawnCount = 0;
		// Empty and active slots are skipped. Returns false without launching when every slot is
		// busy.
		for (int slot = 0; slot < this.particlePool.size(); slot++) {
			final Particle entry = (Particle)this.particlePool.get(slot);
			if (entry == null) {
				continue;
			}
			if (entry.active) {
				continue;
			}
			// only one particle is launched per call
			if (spawnCount > 0) {
				break;
			}
			entry.reset();
			entry.active = true;
			entry.phase = phaseId;
			entry.frameIndex = resourceId;
			final int fCount = this.game.sceneManager.sprites[entry.frameIndex].getFrameCount();
			entry.animator.setRate(60.0f);
			// The start frame is random in [0, fCount), so particles sharing a sprite are out of
			// step. An fCount of 0 gives 0.
			entry.startFrame = (int)(Math.random() * fCount);
			entry.lastFrame = fCount;
			entry.loopCount = 0;
			entry.deadline = 2147483647;
			entry.tickCount = 0;
			entry.elapsed = 0.0;
			entry.startTime = 0L;
			entry.ball.reset();
			// The ball must be launched before the direction below is computed, because that reads
			// ball.position.
			entry.ball.setPosition(sourceX, sourceY);
			entry.offset.set(originX, originY, originZ);
			// direction from the particle towards its target
			this.scratchVector.set(entry.offset.x - entry.ball.position.x, entry.offset.y - entry.ball.position.y, entry.offset.z - entry.ball.position.z);
			entry.tint.set(this.scratchVector);
			VectorMath.normalize(entry.tint);
			entry.ball.resetMass();
			entry.ball.setFriction(0.0f);
			entry.ball.setPermanent();
			entry.ball.clearFlags();
			entry.scale.set(1.0f, 1.0f, 1.0f);
			++spawnCount;
		}
		return spawnCount == 1;
	}

	/**
	 * Counts active particles; empty slots are not counted.
	 */
	private int countActive() {
		int n = 0;
		for (int k = 0; k < this.particlePool.size(); k++) {
			final Particle ps = (Particle)this.particlePool.get(k);
			n = ((ps == null || !ps.active) ? n : (n + 1));
		}
		return n;
	}

	/**
	 * Creates the particle pool if needed and fills it with fresh particles.
	 */
	public final void reset()
	{
		// The pool is created once. Later calls clear it and refill it, so particles in flight
		// disappear.
		if (particlePool == null)
			particlePool = new ObjectQueue(this.game, this.maxParticles);
		particlePool.reset();
		while (particlePool.size() < this.maxParticles) {
			final Particle elem = new Particle(this.game);
			elem.reset();
			particlePool.add(elem);
		}
		// With lastTime at 0, the next update takes a new baseline instead of stepping.
		lastTime = 0;
	}

	/**
	 * Moves every active particle through its phases and credits its amount on arrival.
	 * @param dt elapsed time in seconds
	 */
	public final void stepPhysics(float dt)
	{
		// tickCount is the flight phase: 0 swirl out, 1 swirl back, 2 straight flight, 3 halving,
		// 4 arrival.
		for (int i = 0; i < particlePool.size(); i++)
		{
			Particle ps = (Particle)particlePool.get(i);
			// There is no null check here; this relies on reset having filled every slot.
			if (!ps.active) continue;
			// Diamonds still in flight once shownDiamondCount has reached diamondCount are dropped without
			// adding their amount.
			if (ps.frameIndex == ImageId.IMG_DIAMOND.getValue() && this.game.session.shownDiamondCount >= this.game.session.diamondCount) {
				ps.active = false;
				continue;
			}
			// d is measured before this step's move, so every threshold below tests the previous
			// position.
			double d = Math.sqrt((ps.offset.x - ps.ball.position.x) * (ps.offset.x - ps.ball.position.x)
			+ (ps.offset.y - ps.ball.position.y) * (ps.offset.y - ps.ball.position.y)
			+ (ps.offset.z - ps.ball.position.z) * (ps.offset.z - ps.ball.position.z));
			if (ps.tickCount == 0)
			{
				// swirl with a decreasing angle
				ps.elapsed += dt;
				// elapsed keeps growing, so the angle falls faster each step. The 10 and 5 factors
				// trace a loop twice as wide as it is tall.
				ps.ball.spin.z -= (ps.elapsed * 0.03f);
				float a = ps.ball.spin.z;
				ps.ball.position.x += 10 * Math.cos(a);
				ps.ball.position.y += 5 * Math.sin(a);
				// This switches early to straight flight while the touchController's sampleCount is
				// below 8.
				if (a < -5.0f && this.game.sceneManager.touchController.sampleCount < 8.0f && ps.tickCount < 2)
					ps.tickCount = 2;
				// This is tested after the early switch, so below -9 phase 1 wins over phase 2.
				if (a < -9.0f) { ps.tickCount = 1; ps.elapsed = 0; }
			}
			else if (ps.tickCount == 1)
			{
				// swirl back while moving towards the target
				ps.elapsed += dt;
				// The angle turns back at twice the rate of phase 0 while the particle closes in
				// at 500 units per second.
				ps.ball.spin.z += (ps.elapsed * 0.06f);
				float a = ps.ball.spin.z;
				ps.ball.position.x += 10 * Math.cos(a);
				ps.ball.position.y += 5 * Math.sin(a);
				ps.tint.set(ps.offset.x - ps.ball.position.x, ps.offset.y - ps.ball.position.y, ps.offset.z - ps.ball.position.z);
				VectorMath.normalize(ps.tint);
				ps.ball.position.x += ps.tint.x * dt * 500.0f;
				ps.ball.position.y += ps.tint.y * dt * 500.0f;
				// The phase ends past angle 10 or within 20 units. The direction is then refreshed
				// from the new position.
				if (a > 10.0f || d < 20) {
					ps.tickCount = 2;
					ps.tint.set(ps.offset.x - ps.ball.position.x, ps.offset.y - ps.ball.position.y, ps.offset.z - ps.ball.position.z);
					VectorMath.normalize(ps.tint);
				}
			}
			else if (ps.tickCount == 2)
			{
				// fly straight to the target
				ps.tint.set(ps.offset.x - ps.ball.position.x, ps.offset.y - ps.ball.position.y, ps.offset.z - ps.ball.position.z);
				VectorMath.normalize(ps.tint);
				// With dt 0.016 a step moves 1.6 units, less than the 4-unit threshold, so the
				// check cannot be jumped over.
				ps.ball.position.x += ps.tint.x * dt * 100.0f;
				ps.ball.position.y += ps.tint.y * dt * 100.0f;
				if (d < 4.0f) {
					ps.tickCount = 3;
				}
			}
			else if (ps.tickCount == 3)
			{
				// close half the remaining distance each step
				ps.ball.position.x += (ps.offset.x - ps.ball.position.x) / 2.0f;
				ps.ball.position.y += (ps.offset.y - ps.ball.position.y) / 2.0f;
				if (d < 1.5f)
					ps.tickCount = 4;
			}
			else if (ps.tickCount == 4)
			{
				// arrived: add the amount, capped at diamondCount
				ps.active = false;
				final int dt1 = ps.phase;
				if (this.game.session.shownDiamondCount < this.game.session.diamondCount)
				{
					// Example: shownDiamondCount 95, diamondCount 100 and phase 10 give 105, which is
					// clamped to 100.
					this.game.session.shownDiamondCount += dt1;
					if (this.game.session.shownDiamondCount > this.game.session.diamondCount)
						this.game.session.shownDiamondCount = this.game.session.diamondCount;
				}
			}
		}
	}

	/** time of the last step */
	long lastTime;

	public final void update(long globalTime) {
		// The first call, or a clock that went backwards, only sets the baseline and gives dt 0.
		if (lastTime == 0 || lastTime > globalTime)
			lastTime = globalTime;
		float dt = (globalTime - lastTime) / 1000.0f;
		// steps in frames of 16 ms
		if (dt > 0.016f) {
			// Counts whole 16 ms steps: 50 ms gives 3, and the 2 ms remainder is dropped because
			// lastTime jumps to globalTime.
			int steps = (int)(dt / 0.016f);
			lastTime = globalTime;
			int fv = (steps < 0) ? 1 : steps;
			// Pending diamonds are discarded once the target is reached.
			if (this.game.session.shownDiamondCount == this.game.session.diamondCount)
				this.game.session.pendingDiamonds = 0;
			// A shownDiamondCount of -1 with a diamondCount set, or an overshoot, snaps to diamondCount
			// and drops the pending diamonds.
			if ((this.game.session.shownDiamondCount == -1 && this.game.session.diamondCount != -1)
				|| this.game.session.shownDiamondCount > this.game.session.diamondCount) {
				this.game.session.shownDiamondCount = this.game.session.diamondCount;
				this.game.session.pendingDiamonds = 0;
			} else {
				int shiftCombo = 1;
				// At most one particle is launched per 16 ms step, stopping early once pendingDiamonds is
				// used up.
				for (int psi = 0; psi < fv && this.game.session.pendingDiamonds != 0; psi++)
					if (this.game.session.pendingDiamonds > 0) {
						// large amounts are sent in bigger particles
						if (this.game.session.pendingDiamonds >= 250) {
							// Combo 1000 sends 4 per particle. That size stays for the rest of
							// this call even after pendingDiamonds falls below 250.
							shiftCombo = this.game.session.pendingDiamonds / 250;
						}
						if (this.game.sceneManager.scene.viewState == ViewState.SHOP) {
							// random point around a spawn spot left of the layer
							float outerDistance = 50.0f;
							// The spawn radius grows from 50 to 70 when pendingDiamonds is 500 or more.
							if (this.game.session.pendingDiamonds >= 500)
								outerDistance = 70.0f;
							final float r = (float)(Math.random() * (int)outerDistance);
							final double angle = Math.toRadians((float)(Math.random() * 360.0));
							// The spawn centre is at x -478 for radius 50 and -498 for radius 70.
							final float originX = (float)Math.cos(angle) * r + (-400.0f - outerDistance - 28.0f);
							final float shopY1 = this.game.sceneManager.scene.shopView.diamondIconPos.y;
							final float shopY2 = r * (float)Math.sin(angle) + shopY1;
							// If the pool is full, nothing is deducted and the pending diamonds wait for a
							// later step.
							if (this.spawnParticle(originX, shopY2, this.game.sceneManager.scene.shopView.diamondIconPos, shiftCombo, ImageId.IMG_DIAMOND.getValue()) == true)
							{
								this.game.session.pendingDiamonds -= shiftCombo;
								if (this.game.session.pendingDiamonds < 0)
									this.game.session.pendingDiamonds = 0;
								if (this.countActive() == 1) {
								}
							}
						}
						else if (this.game.sceneManager.scene.viewState == ViewState.LOBBY) {
							float outerDistance = 50.0f;
							if (this.game.session.pendingDiamonds >= 500)
								outerDistance = 70.0f;
							final float r = (float)(Math.random() * (int)outerDistance);
							final double angle = Math.toRadians((float)(Math.random() * 360.0));
							final float originX = (float)Math.cos(angle) * r + (-400.0f - outerDistance - 28.0f);
							final float lobbyY1 = this.game.sceneManager.scene.lobbyView.effectTarget.y;
							final float lobbyY2 = r * (float)Math.sin(angle) + lobbyY1;
							if (this.spawnParticle(originX, lobbyY2, this.game.sceneManager.scene.lobbyView.effectTarget, shiftCombo, ImageId.IMG_DIAMOND.getValue()) == true)
							{
								this.game.session.pendingDiamonds -= shiftCombo;
								if (this.game.session.pendingDiamonds < 0)
									this.game.session.pendingDiamonds = 0;
								if (this.countActive() == 1) {
								}
							}
						}
						else if (this.game.sceneManager.scene.viewState == ViewState.CHANNEL) {
							float outerDistance = 50.0f;
							if (this.game.session.pendingDiamonds >= 500)
								outerDistance = 70.0f;
							final float r = (float)(Math.random() * (int)outerDistance);
							final double angle = Math.toRadians((float)(Math.random() * 360.0));
							final float originX = (float)Math.cos(angle) * r + (-400.0f - outerDistance - 28.0f);
							final float channelY1 = this.game.sceneManager.scene.channelView.ticketPos.y;
							final float channelY2 = r * (float)Math.sin(angle) + channelY1;
							if (this.spawnParticle(originX, channelY2, this.game.sceneManager.scene.channelView.ticketPos, shiftCombo, ImageId.IMG_DIAMOND.getValue()) == true)
							{
								this.game.session.pendingDiamonds -= shiftCombo;
								if (this.game.session.pendingDiamonds < 0)
									this.game.session.pendingDiamonds = 0;
								this.countActive();
							}
						}
					}
			}
		}
	}

	/**
	 * Retargets every active particle that has a sprite. tint is left unnormalized here; phases 1
	 * and 2 recompute it.
	 */
	public final void attractTo(final Vector3 target) {
		for (int k = 0; k < particlePool.size(); k++) {
			Particle vparticles = (Particle)particlePool.get(k);
			if (vparticles == null) continue;
			if (vparticles.active
					&& vparticles.frameIndex >= 0)
			{
				vparticles.offset.set(target);
				vparticles.tint.set(
				vparticles.offset.x - vparticles.ball.position.x,
				vparticles.offset.y - vparticles.ball.position.y,
				vparticles.offset.z - vparticles.ball.position.z);
			}
		}
	}

	public final void draw(GL11 gl) {
		// Drawn from the last slot down, so lower slots end up on top.
		for (int k = particlePool.size() - 1; k >= 0; k--)
		{
			Particle vparticles = (Particle)particlePool.get(k);
			if (!vparticles.active) continue;
			if (vparticles.frameIndex >= 0)
			{
				Sprite img1 = this.game.sceneManager.sprites[vparticles.frameIndex];
				if (img1 == null)
					continue;
				if (vparticles.phase > 0) {
					// larger amounts are tinted and drawn bigger
					final int BR = (40 - ((vparticles.phase - 1) * 2));
					float br30 = BR / (float)40;
					img1.setColor(br30, 1 - ((1 - br30) / 1.5f), 1 - ((1 - br30) / 1.5f));
					img1.setScale2D(0.5f + ((1 - br30) * 2), 0.5f + ((1 - br30) * 2));
				} else {
					img1.applyColor(vparticles.scale);
				}
				img1.setRotation(vparticles.ball.spin);
				img1.setPosition(vparticles.ball.position);
				// One sprite serves many particles, so colour, scale, rotation, position and frame
				// are all set before each draw.
				img1.currentFrame = vparticles.startFrame;
				img1.draw(gl);
			}
		}
	}

	public final void release() {
		if (particlePool == null) return;
		for (int k = 0; k < particlePool.size(); k++) {
			Particle vparticles = (Particle)particlePool.get(k);
			if (vparticles != null && vparticles.ball != null) vparticles.ball.release();
		}
		particlePool.release();
	}

	// Scratch vector for direction calculations.
	Vector3 scratchVector;

	// Number of particles in the pool.
	public final int maxParticles;

	public ObjectQueue particlePool;

	double[] timings;

	/**
	 * reset must run before stepPhysics, update, attractTo or draw, because the pool stays null
	 * until then.
	 */
	public ParticleEmitter(GD game) {
		maxParticles = 500;
		particlePool = null;
		scratchVector = new Vector3();
		lastTime = 0;
		timings = null;
		this.game = game;
	}
}
