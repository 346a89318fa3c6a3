package com.ralrevex.bbbadugix.render;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.SceneManager;
import com.ralrevex.engine.util.StepTimer;

import javax.microedition.khronos.opengles.GL11;

/**
 * Plays the frame animation of one sprite from the sceneManager's sprite table.
 * Frames advance on a timer, loops are counted against the sprite's limit, and
 * the current frame is drawn at an offset position.
 */
public final class AnimationPlayer {
  private GD game = null;
  private int animIndex;
  private boolean playing;
  private int frameIndex;
  private int loopCount;
  private float offsetX;
  private float offsetY;
  private boolean looping;
  public StepTimer timeline;

  /**
   * Create a new AnimationPlayer for the given game. Associated fields are set
   * to defaults.
   * 
   * @param game
   *          the game whose sceneManager holds the sprites
   */
  public AnimationPlayer(GD game) {
    this.game = game;
    playing = false;
    animIndex = 0;
    offsetX = 0.0F;
    offsetY = 0.0F;
    looping = false;
    timeline = new StepTimer();
  }


  /**
   * Stops playback, resets the timer and rewinds to the first frame and loop.
   */
  public final void reset() {
    playing = false;
    timeline.reset();
    SceneManager sceneManager = game.sceneManager;

    timeline.start(sceneManager.camera.getTime());
    frameIndex = 0;
    loopCount = 0;

  }

  /**
   * Sets the draw position, shifted by half of the current sprite's size.
   */
  public final void setOffset(float offsetX, float offsetY) {
    // Uses the sprite selected at call time, so select the sprite first; a 64x32 quad at (10, 20)
    // gives (42, 36).
    this.offsetX = offsetX + game.sceneManager.sprites[animIndex].quad.width / 2.0f;
    this.offsetY = offsetY + game.sceneManager.sprites[animIndex].quad.height / 2.0f;
  }

  /**
   * Selects a sprite, sets its loop limit and resets playback.
   * 
   * @param index
   *          the sprite index
   * @param loopTotal
   *          the number of loops to play
   */
  public final void setLoopLimit(int index, int loopTotal) {
    animIndex = index;
    // The limit is stored on the shared sprite, so every player of that sprite sees it.
    game.sceneManager.sprites[animIndex].loopLimit = loopTotal;
    reset();

  }

  /**
   * Selects a sprite that plays once, or practically endlessly when inf is
   * set, and resets playback.
   */
  public final void setAnimation(int index, boolean inf) {
    animIndex = index;
    SceneManager sceneManager = game.sceneManager;
    Sprite sprite = sceneManager.sprites[animIndex];
    if (!inf) {
      sprite.loopLimit = 1;
    }
    else
    {
      // 268,435,455 loops.
      sprite.loopLimit = 0x0FFFFFFF;
    }
    reset();
  }

  /**
   * Advances the frame when the timer elapses. Once the loop limit is reached
   * the last frame is held; playback then stops, or with looping set the game
   * is notified instead.
   */
  public final void update(long delta) {
    if (playing) {
      Sprite sprite = game.sceneManager.sprites[animIndex];
      timeline.setRate(sprite.frameRate);
      // Frames move only when the timer elapses and loops remain. After the limit is reached this
      // stays false, so the last frame holds.
      if (timeline.update(delta) && loopCount < sprite.loopLimit) {
        // The cast truncates, so a step of 1.9 advances one frame.
        frameIndex += (int) (sprite.frameStep * 1.0f);

        // Each wrap counts one loop; with 4 frames and step 6, frame 2 goes to 8, then 4, then 0,
        // counting two loops.
        while (frameIndex > sprite.frames.size() - 1) {
          frameIndex -= sprite.frames.size();
          ++loopCount;
          if (loopCount == sprite.loopLimit) {
            frameIndex = sprite.frames.size() - 1;

            // Without looping, playback stops. With looping, the game is notified and playing
            // stays true, but the frame no longer advances.
            if (!looping) {
              playing = false;
            }
            else {
              GD.onAnimationEnd();
            }
            return;
          }
        }
      }
    }
  }

  /**
   * Draws the current frame of the sprite at the offset position while
   * playing.
   */
  public final void draw(GL11 gl) {
    if (playing) {
      Sprite sprite = game.sceneManager.sprites[animIndex];
      if (sprite != null) {
        sprite.currentFrame = frameIndex;
        Sprite target = game.sceneManager.sprites[animIndex];
        if (target != null) {
          target.position.x = offsetX;
          target.position.y = offsetY;
          target.currentFrame = frameIndex;
          target.draw(gl);
        }
      }
    }
  }

  /**
   * reset() clears playing, so the flag is set again after it.
   */
  public final void setPlaying(boolean playing) {
    this.playing = playing;
    game.sceneManager.sprites[animIndex].animating = playing;
    if (playing) {
      reset();
      this.playing = true;
    }
  }

  public final void resetScale() {
    game.sceneManager.setSpriteScale(animIndex, 1.0f);
  }
}
