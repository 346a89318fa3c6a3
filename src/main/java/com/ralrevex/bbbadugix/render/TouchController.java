package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.GameState;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.engine.util.ObjectList;
import com.ralrevex.engine.util.TouchEvent;

/**
 * Tracks touch down, move and up events. Screen coordinates are converted to
 * coordinates centred on the screen with y pointing up, kept in a bounded
 * sample list and forwarded to the sceneManager. Events are ignored while loading.
 */
public final class TouchController {

  GD game = null;

  public ObjectList tracker = null;
  public TouchSample pressSample = null;
  public TouchSample lastSample = null;
  public TouchSample moveSample = null;
  public TouchSample releaseSample = null;
  /**
   * The time passed to the last update.
   */
  public long time;
  /**
   * The time of the last touch-down event.
   */
  public long downTime;
  /**
   * The time of the last touch-up event.
   */
  public long upTime;
  public boolean touching;
  public TouchEvent touchState;
  public int sampleCount;

  public TouchController(GD game) {
    this.game = game;
    reset();
  };

  /**
   * Moves the origin to the screen centre; on 480x800, screen (0, 0) becomes (-240, 400) because y
   * is flipped.
   */
  private float toLocalX(float pixelX) {
    return pixelX - game.screenWidth / 2.0f;
  }

  private float toLocalY(float pixelY) {
    return -(pixelY - game.screenHeight / 2.0f);
  }

  /**
   * Clears the sample list, creates any missing samples and resets the touch
   * state.
   */
  public final void reset() {
    if (tracker == null) {
      // Holds at most 100 samples.
      tracker = new ObjectList(game, 100);
    }
    tracker.clear();
    touching = false;
    if (pressSample == null) {
      pressSample = new TouchSample(this);
    }
    if (lastSample == null) {
      lastSample = new TouchSample(this);
    }
    if (moveSample == null) {
      moveSample = new TouchSample(this);
    }
    if (releaseSample == null) {
      releaseSample = new TouchSample(this);
    }
    time = 0;
    downTime = 0;
    upTime = 0;
    touchState = TouchEvent.NONE;
    sampleCount = 0;
  };

  /**
   * Starts a new touch: the sample list is cleared before the first sample is
   * added.
   */
  public final void onDown(float x, float y) {
    if (game.sceneManager.state == GameState.LOADING) {
      return;
    }
    x = toLocalX(x);
    y = toLocalY(y);
    // Each touch starts with an empty sample list.
    tracker.clear();
    if (tracker.isFull()) {
      tracker.remove();
    }
    // If the add fails, touching stays false, so the following moves and up of this touch are
    // ignored.
    if (tracker.add(new TouchSample(this, x, y, System.currentTimeMillis()))) {
      touching = true;
      pressSample.set(x, y, System.currentTimeMillis());
      lastSample.set(x, y, System.currentTimeMillis());
      // Uses the time from the last update, not the wall clock that the samples use.
      downTime = time;
      // Counts the samples of this touch, not fingers: 1 on down, plus 1 for each accepted move
      // and up.
      sampleCount = 1;
      game.sceneManager.handleTouch(TouchEvent.DOWN, x, y);
    }
    touchState = TouchEvent.DOWN;
  };

  /**
   * Stores the time, updates every UI element and, while playing, the scene.
   * 
   * @param delta
   *          the time to store
   * @param now
   *          passed to each UI element's update
   */
  public final void update(long delta, float now) {
    time = delta;

    // uiElements must hold a non-null entry for every id below MAX.
    for (int i = 0; i < UiElement.MAX.getId(); ++i) {
      game.sceneManager.uiElements[i].update(now);
    }

    if (game.sceneManager.state == GameState.PLAY) {
      game.sceneManager.scene.dispatchClick();
    }
  };

  public final void onMove(float x, float y) {
    if (game.sceneManager.state == GameState.LOADING) {
      return;
    }
    if (touching) {
      x = toLocalX(x);
      y = toLocalY(y);
      // Dropping the oldest keeps the latest 100 samples.
      if (tracker.isFull()) {
        tracker.remove();
      }
      if (tracker.add(new TouchSample(this, x, y, System.currentTimeMillis()))) {
        lastSample.set(x, y, System.currentTimeMillis());
        moveSample.set(x, y, System.currentTimeMillis());
        sampleCount++;
        game.sceneManager.handleTouch(TouchEvent.MOVE, x, y);
      }
    }
    // Set even when no touch is active.
    touchState = TouchEvent.MOVE;
  };

  /**
   * Records the point at which the finger was lifted from the screen and ends
   * the touch.
   * 
   * @param x
   *          the screen X position
   * @param y
   *          the screen Y position
   */
  public final void onUp(float x, float y) {
    if (game.sceneManager.state == GameState.LOADING) {
      return;
    }
    if (touching) {
      x = toLocalX(x);
      y = toLocalY(y);
      if (tracker.isFull()) {
        tracker.remove();
      }
      if (tracker.add(new TouchSample(this, x, y, System.currentTimeMillis()))) {
        releaseSample.set(x, y, System.currentTimeMillis());
        lastSample.set(x, y, System.currentTimeMillis());
        upTime = time;
        sampleCount++;
        game.sceneManager.handleTouch(TouchEvent.UP, x, y);
      }
    }
    // Cleared even when the final sample could not be added.
    touching = false;
    touchState = TouchEvent.UP;
  };
}
