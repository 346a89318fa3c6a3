/*
 * Decides each frame whether enough wall time has passed for one or more fixed steps. setRate or
 * setPeriod must be called first, because reset leaves period at 0 and update then always returns
 * false. Either setter resets the timer when its value changes. update measures from lastTime,
 * which moves to the current time only when update returns true, so gaps shorter than one period
 * add up across calls.
 */
package com.ralrevex.engine.util;

/**
 * Fixed-step timer: times are in milliseconds, period is in seconds, and rate = 1 / period.
 */
public final class StepTimer {
	long currentTime;
	long lastTime;
	/**
	 * Seconds left over beyond the whole steps counted by the last update that returned true.
	 */
	float remainder;
	float elapsed;
	float period;
	float rate;
	float steps;
	int stepCount;

	public StepTimer() {
		this.reset();
	}

	public final long getTime() {
		return this.currentTime;
	}

	public final void setRate(float rate)
	{
		// Changing the rate resets everything. Rate 0 then leaves period at 0, which disables
		// stepping.
		if( rate != this.rate ) { this.reset(); }
		if( rate != 0 ) {
			this.rate = rate;
			this.period = 1.0f / this.rate;
		}
	}

	public final void start( long time )
	{
		// A time of 0 keeps the current time, so start(0) restarts counting from the last known
		// time.
		if( time != 0 ) { this.currentTime = time; }
		this.lastTime = this.currentTime;
		this.remainder = 0.0f; this.steps = 0; this.stepCount = 0;
	}

	/**
	 * Takes elapsed in seconds from the caller. It always returns true and ignores the call while
	 * period is 0.
	 */
	public final boolean setFrame( long time, float elapsed )
	{
		boolean ret = true;
		if( this.period != 0 )
		{
			this.currentTime = time;
			this.elapsed = elapsed;

			this.steps = this.elapsed / this.period;
			this.stepCount = (int) this.steps;
		}
		return ret;
	}

	public final void nudge()
	{
		this.lastTime += 2.5f;
	}

	public final void setPeriod(float period)
	{
		// The comparison is exact float equality, so setting the same period again keeps the timer
		// running.
		if(period != this.period) { this.reset(); }
		if(period != 0) {
			this.period = period;
			this.rate = 1.0f / this.period;
		}
	}

	public final boolean update(long milisecond)
	{
		boolean result = false;
		this.currentTime = milisecond;	

		// lastTime 0 means unset, so the first call, or a clock going back, only sets the
		// baseline.
		if(this.lastTime == 0 || this.currentTime < this.lastTime) { this.lastTime = this.currentTime; }

		if( period == 0 ) { this.steps = 0; this.stepCount = 0; }
		else
		{
			// While waiting, steps report 1 but the call returns false.
			this.steps = 1.0f; this.stepCount = 1;
			// Converted from milliseconds to seconds, so a 50 ms gap becomes 0.05.
			float diff = ( this.currentTime - this.lastTime ) / 1000.0f;
			// True only once more than one period has passed. Period 0.016 s with a 50 ms gap
			// gives steps 3.125, stepCount 3 and remainder 0.002.
			if(diff > this.period) {
				this.elapsed = diff;
				this.lastTime = this.currentTime;
				this.steps = this.elapsed / this.period;
				this.stepCount = ( int ) (this.steps );

				// For a single step, a period of 0.016 s and a 20 ms gap give steps 1.25,
				// stepCount 1 and remainder 0.004.
				if( this.stepCount > 1 ) { this.remainder = elapsed - ( period * stepCount ); }
				else this.remainder = this.elapsed - period;

				result = true;
			}
		}

		return result;
	}

	public final void reset()
	{
		this.currentTime = 0;
		// Setting lastTime to 0 makes the next update only set the baseline.
		this.lastTime = this.currentTime;
		this.remainder = 0.0f;
		this.elapsed = 0;
		this.period = 0;
		this.rate = 0;
		this.steps = 0;
		this.stepCount = 0;
	}
}
