/*
 * Measures frames per second from millisecond timestamps; update must be called once per frame.
 */
package com.ralrevex.engine.util;

public final class FpsCounter
{
	private int frameCount = 0;
	private long lastTime = 0;
	private float fps = 0.0f;

	public final float getFps()
	{
		return this.fps;
	}

	public final float update(long now)
	{
		this.frameCount++;
		// On the first call, or if the clock went backwards, the measuring window restarts at now.
		if(this.lastTime == 0 || now < this.lastTime) {
			this.lastTime = now;
		}
		if (now - this.lastTime > 1000) {
			// For example, 61 frames over 1017 ms gives 61 / 1.017 ≈ 60.0 fps.
			this.fps = (this.frameCount) / ((now - this.lastTime) / 1000f);
			this.lastTime = now;
			this.frameCount = 0;
		}

		return this.fps;
	}

	public final void stop()
	{
		// fps keeps its last value, and the next update starts a new window.
		this.lastTime = 0;
		this.frameCount = 0;
	}
}
