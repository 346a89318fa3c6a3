/*
 * Implements a touch button drawn with OpenGL sprites. applyConfig copies a ButtonConfig, fills
 * the sprite slots and a per-action threshold, and computes hit bounds. handleTouch moves the
 * state through NORMAL, FOCUS and DOWN, and then into EVENT on release, or at once on press for
 * cut-card elements. update advances EVENT by elapsed time (sliding, swinging or waiting out the
 * threshold) into UP, then back to NORMAL, and callers poll consumeUp or isDown for the result.
 * Buttons are linked through two flags on the shared game object: isLogging marks a held press and
 * blocks DOWN on any button that is not multiTouch, and isConnecting, set while an event runs,
 * makes handleTouch on an enabled, visible button return true without acting. Call applyConfig
 * before touch or draw so that the bounds and threshold match the action.
 */
package com.ralrevex.bbbadugix.render;

import android.util.FloatMath;

import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.resource.SoundId;

import javax.microedition.khronos.opengles.GL11;

public final class Button {
    /**
     * Slide speed for TOUCH_W_MOVE events: offsetX moves by speed × elapsedTime per update, so 500
     * × 0.016 gives 8 units a call.
     */
    public final float speed = 500.0f;
    /**
     * Wait, in elapsed-time units, before an EVENT turns to UP for TO_IMAGE, MOVE and NONE;
     * applyConfig picks per-action values.
     */
    private final float defaultThreshold = 0.1f;
    /**
     * Shared game object; its isLogging and isConnecting flags are read and written by every
     * button built with it, and its sceneManager supplies sprites.
     */
    private GD game = null;
    public ButtonConfig config = null;
    public ButtonState state;
    /**
     * Counts update calls spent in UP; at 0 the next update counts it to 1, and the one after
     * returns the button to NORMAL.
     */
    public int stateTicks;
    /**
     * Set when this button takes a DOWN; update clears it once game.isLogging is false.
     */
    public boolean pressed = false;
    public boolean enabled;
    public boolean visible;
    public Color normalColor = null;
    public Color currentColor = null;
    public Color pressedColor = null;
    public Vector3 translation = null;
    public Vector3 rotation = null;
    /**
     * Screen position of the touch that pressed the button; TOUCH_SCROLL moves it to each MOVE
     * point.
     */
    public float downX;
    public float downY;
    /**
     * Time accumulated in EVENT, and in DOWN for TOUCH_W_MOVE, compared with threshold.
     */
    public float elapsed;
    /**
     * Drawing displacement added to position; it also shifts the hit area in handleTouch.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Added to baseRotation.z when drawing; the SWING event drives it between -90 and 0.
     */
    public float swingAngle;
    /**
     * Per-action time limit set by applyConfig: the EVENT length for most actions, the full swing
     * for SWING, or the hold time before TOUCH_W_MOVE fires by itself. Zero makes TO_IMAGE and
     * MOVE skip EVENT.
     */
    public float threshold;
    /**
     * Compared with the GAME_CUT_CARD element ids; those buttons fire on press and ignore release.
     */
    public int elementId = 0;
    /**
     * Gates the bindTexture call made with the BUTTON sound id.
     */
    public boolean playSound;
    /**
     * Extra translation added while DOWN for TO_IMAGE and MOVE.
     */
    public float dragX;
    public float dragY;
    /**
     * Lets this button take DOWN even while game.isLogging shows that a press is held.
     */
    public boolean multiTouch;
    public boolean fixed;
    /**
     * When set, drawn in place of the sprite slots.
     */
    public Sprite overlay = null;

    /**
     * game must be assigned before reset(), because reset writes game.isLogging.
     */
    public Button(GD game) {
        this.game = game;
        this.reset();
        this.elapsed = 0.0f;
        this.threshold = this.defaultThreshold;
        this.config = new ButtonConfig();
        this.config.action = ActionMode.NONE;
        this.enabled = true;
        this.visible = true;
        this.playSound = true;
        this.dragX = 0.0f;
        this.dragY = 0.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.swingAngle = 0.0f;
        this.multiTouch = false;
        // Mid-grey tint used only when the button is drawn while not visible.
        this.normalColor = new Color();
        this.normalColor.set(0.5f, 0.5f, 0.5f, 1.0f);
        this.currentColor = new Color();
        this.pressedColor = new Color();
        // pressedColor starts as a copy of the fresh currentColor and replaces the tint of a
        // visible DOWN image in draw.
        this.pressedColor.copyFrom(this.currentColor);
        this.translation = new Vector3();
        // translation and rotation are scratch vectors rebuilt on each draw.
        this.translation.set(1.0f, 1.0f, 1.0f);
        this.rotation = new Vector3();
        this.rotation.set(0.0f, 0.0f, 0.0f);
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.threshold = this.defaultThreshold;
        this.elementId = 0;
    }

    public final float getX() {
        return this.config.position.x;

    }

    public final float getY() {
        return this.config.position.y;

    }

    /**
     * For IMAGE content, re-centres the hit bounds on the new point; for TEXT only position
     * changes, and bounds stay where applyConfig put them. Example: position (100, 200), sprite 64
     * × 32 and scale 1 give left 68, right 132, top 216, bottom 184.
     */
    public final void setPosition(float inX, float inY) {
        this.config.position.x = inX;
        this.config.position.y = inY;
        if (this.config.kind == ContentKind.IMAGE) {
            final float centerX = this.config.position.x;
            final float centerY = this.config.position.y;
            final float scaleX = this.config.scale.x;
            final float scaleY = this.config.scale.y;
            Sprite lFrameSprite = null;
            // Slot 0 must be -1 or a valid index into sceneManager.sprites; with no sprite the old
            // bounds stay.
            if (this.config.imageIndices[0] != -1) {
                lFrameSprite = this.game.sceneManager.sprites[this.config.imageIndices[0]];
            }

            if (lFrameSprite != null) {
                // Width and height are filled only when still zero, so a configured size is kept.
                if (this.config.width == 0.0f) {
                    this.config.width = lFrameSprite.quad.width;
                }

                if (this.config.height == 0.0f) {
                    this.config.height = lFrameSprite.quad.height;
                }

                // bounds follow the sprite's own size here, not the configured size
                this.config.bounds.left = centerX - lFrameSprite.quad.width / 2.0f * scaleX;
                this.config.bounds.right = centerX + scaleX * (lFrameSprite.quad.width / 2.0f);
                this.config.bounds.top = lFrameSprite.quad.height / 2.0f * scaleY + centerY;
                this.config.bounds.bottom = centerY - lFrameSprite.quad.height / 2.0f * scaleY;
            }
        }
    }

    /**
     * Sets the tint used when the button is drawn while invisible, not the normal image colour in
     * config.color.
     */
    public final void setColor(float inRed, float inGreen, float inBlue, float inAlpha) {
        this.normalColor.set(inRed, inGreen, inBlue, inAlpha);
    }

    /**
     * Resets config.color to white, so any earlier tint is lost and only the alpha remains.
     */
    public final void setAlpha(float inAlpha) {
        this.config.color.set(1.0f, 1.0f, 1.0f, inAlpha);
    }

    public final int getImageIndex() {
        return this.config.imageIndices[0];
    }

    /**
     * applyConfig copies slot 0 into the other slots, so set it before calling applyConfig.
     */
    public final void setImageIndex(int inIndex) {
        this.config.imageIndices[0] = inIndex;
    }

    /**
     * applyConfig overwrites slot 1, so call this after applyConfig to keep a custom alternate
     * image.
     */
    public final void setAltImageIndex(int inIndex) {
        this.config.imageIndices[1] = inIndex;
    }

    /**
     * Hiding a pressed button releases it and the shared press flag, so other buttons can take
     * DOWN; downX and downY are kept.
     */
    public final void setVisible(boolean in) {
        this.visible = in;
        if (!this.visible && this.pressed) {
            this.state = ButtonState.NORMAL;
            this.stateTicks = 0;
            this.game.isLogging = false;
            this.pressed = false;
        }
    }

    /**
     * Disabling behaves like hiding: a pressed button drops to NORMAL and frees game.isLogging.
     */
    public final void setEnabled(boolean in) {
        this.enabled = in;
        if (!this.enabled && this.pressed) {
            this.state = ButtonState.NORMAL;
            this.stateTicks = 0;
            this.game.isLogging = false;
            this.pressed = false;

        }
    }

    /**
     * Copies every field of inConfig except baseRotation, then rebuilds state, image slots, threshold and
     * bounds. A null inConfig rebuilds from the current config. Always returns true.
     */
    public final boolean applyConfig(ButtonConfig inConfig) {
        // With null the copy is skipped, and the rest works on the current config.
        if (inConfig != null) {
            ButtonConfig config = this.config;
            config.kind = inConfig.kind;
            byte idx;
            idx = 0;
            // Copies as many slots as this config has, three from ButtonConfig, so inConfig needs
            // at least that many.
            while (idx < config.imageIndices.length) {
                config.imageIndices[idx] = inConfig.imageIndices[idx];
                idx++;
            }


            config.text = inConfig.text;
            config.state = inConfig.state;
            config.position.copyFrom(inConfig.position);
            config.bounds.set(inConfig.bounds);
            config.scale.copyFrom(inConfig.scale);
            config.color.copyFrom(inConfig.color);
            config.width = inConfig.width;
            config.height = inConfig.height;
            config.font = inConfig.font;
            config.action = inConfig.action;
        }

        // The live state restarts from the configured state.
        this.state = this.config.state;

        Sprite lFrameSprite = null;
        // Every slot is set to slot 0, so any slot from inConfig other than slot 0 is discarded.
        int i = this.config.imageIndices[0];
        for (byte idx = 0; idx < this.config.imageIndices.length; idx++){
            this.config.imageIndices[idx] = i;
        }
        // These two actions show the next sprite as the pressed image: slot 0 = 12 gives slots
        // {12, 13, 12}.
        if (this.config.action == ActionMode.TO_IMAGE || this.config.action == ActionMode.TOUCH_W_MOVE) {
            this.config.imageIndices[0] = i;
            this.config.imageIndices[1] = i + 1;
            this.config.imageIndices[2] = i;


        }

        if (this.config.action == ActionMode.TO_IMAGE || this.config.action == ActionMode.MOVE) {
            this.threshold = this.defaultThreshold;



        } else if (this.config.action == ActionMode.TOUCH_W_MOVE) {
            // For TOUCH_W_MOVE this is the hold time in DOWN after which update fires the event
            // without a release.
            this.threshold = 7.0f;


        } else if (this.config.action == ActionMode.TOUCH_MOVE) {
            this.threshold = 0.2f;



        } else if (this.config.action == ActionMode.TOUCH_SCROLL) {
            this.threshold = 0.2f;


        } else if (this.config.action == ActionMode.SWING) {
            // For SWING this is the whole swing: half of it out and half of it back.
            this.threshold = 1.0f;


        } else {
            this.threshold = this.defaultThreshold;

        }

        // Image bounds use config.width and height, filled from the sprite only when zero, and are
        // centred on position. Example: position (0, 0), size 80 × 40 and scale 2 give left -80,
        // right 80, top 40, bottom -40.
        if (this.config.kind == ContentKind.IMAGE) {
            float width, height;
            final float centerX = this.config.position.x;
            final float centerY = this.config.position.y;
            final Vector3 scale = this.config.scale;
            lFrameSprite = null;

            if (this.config.imageIndices[0] != -1) {
                lFrameSprite = this.game.sceneManager.sprites[this.config.imageIndices[0]];
            }

            if (lFrameSprite != null) {
                if (this.config.width == 0.0f) {
                    this.config.width = lFrameSprite.quad.width;
                }

                if (this.config.height == 0.0f) {
                    this.config.height = lFrameSprite.quad.height;
                }
            }

            width = this.config.width;
            height = this.config.height;
            this.config.bounds.left = centerX - width / 2.0f * scale.x;
            this.config.bounds.right = centerX + width / 2.0f * scale.x;
            this.config.bounds.top = centerY + height / 2.0f * scale.y;
            this.config.bounds.bottom = centerY - height / 2.0f * scale.y;


        } else if (this.config.kind == ContentKind.TEXT) {
            final float anchorX = this.config.position.x;
            final float anchorY = this.config.position.y;
            final Vector3 lScale = this.config.scale;
            // text must not be null here; ButtonConfig starts it as an empty string.
            int numCharacters = this.config.text.length();
            if (this.config.imageIndices[0] != -1) {
                lFrameSprite = this.game.sceneManager.sprites[this.config.imageIndices[0]];
            }

            // Empty text takes its extents from config.bounds (copied from inConfig, if given),
            // used as margins around position.
            if (numCharacters == 0) {
                // bounds are rewritten in place, so a later call with null reuses this result as
                // margins.
                this.config.bounds.left = anchorX - this.config.bounds.left;
                this.config.bounds.right = anchorX + this.config.bounds.right;
                this.config.bounds.top = anchorY + this.config.bounds.top;
                this.config.bounds.bottom = anchorY - this.config.bounds.bottom;


            } else {
                // Here width and height are the size of one character, filled from the slot 0
                // sprite when zero.
                if (lFrameSprite != null) {
                    if (this.config.width == 0.0f) {
                        this.config.width = lFrameSprite.quad.width;
                    }

                    if (this.config.height == 0.0f) {
                        this.config.height = lFrameSprite.quad.height;
                    }
                }

                this.config.bounds.left = anchorX - this.config.width * lScale.x;
                // Each character after the first adds width / 1.5. Example: anchor 100, width 12,
                // scale 1 and 5 characters give left 88 and right 100 + 32 + 12 = 144.
                this.config.bounds.right = anchorX + this.config.width / 1.5f * lScale.x * (numCharacters - 1) + this.config.width * lScale.x;
                // The vertical extent is the full height above and below the anchor, not half of
                // it.
                this.config.bounds.top = anchorY + this.config.height * lScale.y;
                this.config.bounds.bottom = anchorY - this.config.height * lScale.y;

            }
        }


        return true;
    }

    /**
     * Stores the rectangle as given; handleTouch treats top as the larger y and bottom as the
     * smaller.
     */
    public final void setBounds(float inLeft, float inTop, float inRight, float inBottom) {
        this.config.bounds.set(inLeft, inTop, inRight, inBottom);
    }

    /**
     * While DOWN the touch is reported as handled without processing, so MOVE and UP do not reach
     * handleTouch through this entry.
     */
    public final boolean handleTouchIfNotDown(TouchEvent touch, float x, float y) {
        if (this.state == ButtonState.DOWN) {
            return true;
        } else {
            return this.handleTouch(touch, x, y);
        }
    }

    /**
     * Reports whether the button is pressed; with inReset true it also returns it to NORMAL and
     * frees the shared press flag.
     */
    public final boolean releaseIfDown(boolean inReset) {
        boolean lDown;
        if (this.state == ButtonState.DOWN) {
            if (inReset) {
                this.reset();
            }
            lDown = true;
        } else {
            lDown = false;
        }
        return lDown;
    }

    public final boolean isDown() {
        return this.state == ButtonState.DOWN;
    }

    /**
     * Returns true once per click: on UP it resets to NORMAL, so a second call returns false. UP
     * lasts only a couple of update calls, so poll this every frame after update.
     */
    public final boolean consumeUp() {
        boolean lConsumed = false;
        if (this.state == ButtonState.UP) {
            this.reset();
            // Ends the shared event block that was set when the event began.
            if (this.game.isConnecting) {
                this.game.isConnecting = false;
            }

            lConsumed = true;
        }
        return lConsumed;
    }

    /**
     * Clears game.isLogging whichever button set it, so resetting any button frees the shared
     * press.
     */
    public final void reset() {
        this.state = ButtonState.NORMAL;
        this.stateTicks = 0;
        this.game.isLogging = false;
        this.pressed = false;
        this.downX = 0.0f;
        this.downY = 0.0f;
    }

    /**
     * Returns whether the touch hit this button; it also returns true while a drag is forced or an
     * event blocks input, and false when the button is disabled, hidden or missed. x and y are
     * screen coordinates, compared with bounds scaled by game.scaleX and scaleY.
     */
    public final boolean handleTouch(TouchEvent event, float x, float y) {
        if (!this.enabled || !this.visible) {
            return false;
        }

        // while an event is running the touch counts as handled
        if (this.game.isConnecting || this.state == ButtonState.EVENT) {
            return true;
        }

        // The hit area is enlarged by 16 units on each side before scaling.
        int padding = 16;
        // Example: bounds left 68 and right 132, offsetX 0 and scaleX 1.5 accept x strictly
        // between (68 - 16) × 1.5 = 78 and (132 + 16) × 1.5 = 222.
        boolean lIsWithinArea = x > ((this.config.bounds.left - padding + this.offsetX) * this.game.scaleX) && x < ((this.config.bounds.right + padding + this.offsetX) * this.game.scaleX) && y > ((this.config.bounds.bottom - padding + this.offsetY) * this.game.scaleY) && y < ((this.config.bounds.top + padding + this.offsetY) * this.game.scaleY);

        // Drag actions keep tracking a held touch after the finger leaves the area.
        if (this.config.action == ActionMode.TOUCH_W_MOVE && this.state == ButtonState.DOWN) {
            lIsWithinArea = true;
        }
        if (this.config.action == ActionMode.TOUCH_MOVE && this.state == ButtonState.DOWN) {
            lIsWithinArea = true;
        }

        if (lIsWithinArea) {
            if (event == TouchEvent.NONE) {
                this.state = ButtonState.FOCUS;
            } else if (event == TouchEvent.DOWN) {
                // Only one press at a time among buttons sharing game, unless this button allows
                // multiTouch.
                if (!this.game.isLogging || this.multiTouch) {
                    this.downX = x;
                    this.downY = y;
                    this.state = ButtonState.DOWN;
                    this.pressed = true;
                    this.game.isLogging = true;
                    // Cut-card buttons do not wait for release; they go straight into EVENT and
                    // block other touches through isConnecting.
                    if (this.elementId == UiElement.GAME_CUT_CARD_D.getId() || this.elementId == UiElement.GAME_CUT_CARD_C.getId() || this.elementId == UiElement.GAME_CUT_CARD_B.getId() || this.elementId == UiElement.GAME_CUT_CARD_A.getId()) {
                        this.state = ButtonState.EVENT;
                        this.elapsed = 0.0f;
                        this.game.isConnecting = true;
                        GD.debugLog();

                    }
                }
            } else if (event == TouchEvent.MOVE) {
                // A MOVE without a held press only sets focus.
                if (this.state != ButtonState.DOWN) {
                    this.state = ButtonState.FOCUS;
                } else if (this.config.action == ActionMode.TOUCH_W_MOVE) {
                    // Slider position relative to position.x, clamped to [0, width]. Example:
                    // position.x 100 and width 80 give offsetX 50 for x 150, 80 for x 200 and 0
                    // for x 90.
                    this.offsetX = x - this.config.position.x;
                    if (this.offsetX < 0.0f) {
                        this.offsetX = 0.0f;
                    }
                    if (this.offsetX > this.config.width) {
                        this.offsetX = this.config.width;
                    }



                } else if (this.config.action == ActionMode.TOUCH_MOVE) {
                    // The offset is measured from the press point, so it is the total drag.
                    this.offsetX = x - this.downX;
                    this.offsetY = y - this.downY;


                } else if (this.config.action == ActionMode.TOUCH_SCROLL) {
                    // The offset is only the step since the last MOVE, because the reference point
                    // moves with each event.
                    this.offsetX = x - this.downX;
                    this.offsetY = y - this.downY;
                    this.downX = x;
                    this.downY = y;


                }
            } else if (event == TouchEvent.UP) {
                // Cut-card buttons already entered EVENT on press, so their release does nothing.
                if (!(this.elementId == UiElement.GAME_CUT_CARD_D.getId() || this.elementId == UiElement.GAME_CUT_CARD_C.getId() || this.elementId == UiElement.GAME_CUT_CARD_B.getId() || this.elementId == UiElement.GAME_CUT_CARD_A.getId())) {
                    if (this.config.action == ActionMode.SWING) {


                        if (this.state == ButtonState.DOWN) {
                            this.state = ButtonState.EVENT;
                            this.elapsed = 0.0f;
                            this.game.isConnecting = true;
                            if (this.playSound) {
                                // SWING calls this here, on release; MOVE, TO_IMAGE, TOUCH_MOVE,
                                // TOUCH_SCROLL and NONE call it in update when their event ends.
                                this.game.sceneManager.bindTexture(SoundId.BUTTON.getValue());
                            }
                            GD.debugLog();


                        } else {
                            this.state = ButtonState.NORMAL;
                        }
                    } else if (this.config.action == ActionMode.TOUCH_W_MOVE) {


                        if (this.state == ButtonState.DOWN) {
                            // The final slider position is taken from the release point and
                            // clamped as on MOVE.
                            this.offsetX = x - this.config.position.x;
                            if (this.offsetX < 0.0f) {
                                this.offsetX = 0.0f;
                            }
                            if (this.offsetX > this.config.width) {
                                this.offsetX = this.config.width;
                            }

                            this.state = ButtonState.EVENT;
                            this.elapsed = 0.0f;
                            this.game.isConnecting = true;
                            GD.debugLog();


                        } else {
                            this.state = ButtonState.NORMAL;
                        }
                    } else if (this.config.action == ActionMode.TOUCH_MOVE) {
                        if (this.state == ButtonState.DOWN) {
                            this.state = ButtonState.EVENT;
                            this.elapsed = 0.0f;
                            this.game.isConnecting = true;
                            GD.debugLog();


                        } else {
                            this.state = ButtonState.NORMAL;
                        }
                    } else if (this.config.action == ActionMode.TOUCH_SCROLL) {
                        if (this.state == ButtonState.DOWN) {
                            this.state = ButtonState.EVENT;
                            this.elapsed = 0.0f;
                            this.game.isConnecting = true;
                            GD.debugLog();


                        } else {
                            this.state = ButtonState.NORMAL;
                        }
                    } else if (this.config.action == ActionMode.TO_IMAGE) {
                        if (this.state == ButtonState.DOWN) {
                            // A zero threshold skips the timed EVENT and goes straight to UP.
                            if (this.threshold == 0.0f) {
                                this.state = ButtonState.UP;
                            } else {
                                this.state = ButtonState.EVENT;
                                this.elapsed = 0.0f;
                                this.game.isConnecting = true;
                                GD.debugLog();


                            }
                        } else {
                            this.state = ButtonState.NORMAL;
                        }
                    } else if (this.config.action == ActionMode.MOVE) {


                        if (this.state == ButtonState.DOWN) {
                            if (this.threshold == 0.0f) {
                                this.state = ButtonState.UP;
                            } else {
                                this.state = ButtonState.EVENT;
                                this.elapsed = 0.0f;
                                this.game.isConnecting = true;
                                GD.debugLog();


                            }
                        } else {
                            this.state = ButtonState.NORMAL;
                        }
                    } else if (this.state == ButtonState.DOWN) {
                        this.state = ButtonState.EVENT;
                        this.elapsed = 0.0f;
                        // Unlike the other actions, NONE and MAX clear isConnecting here, so other
                        // buttons keep taking touches while this one waits out its EVENT.
                        this.game.isConnecting = false;
                        GD.debugLog();


                    } else {
                        this.state = ButtonState.NORMAL;
                    }

                }
            }
        }

        return lIsWithinArea;
    }

    /**
     * On a miss, frees the shared press flag, whichever button set it, and drops FOCUS, DOWN or UP
     * to NORMAL; a running EVENT is left to finish.
     */
    public final boolean handleTouchReset(TouchEvent event, float x, float y) {
        boolean lHandled = this.handleTouch(event, x, y);
        if (!lHandled) {
            this.game.isLogging = false;
            if (this.state == ButtonState.FOCUS || this.state == ButtonState.DOWN || this.state == ButtonState.UP) {
                this.state = ButtonState.NORMAL;
            }
        }

        return lHandled;
    }

    /**
     * Called each frame. elapsedTime is added to elapsed and compared with threshold, so both must
     * use the same unit.
     */
    public final void update(float elapsedTime) {
        // pressed follows the shared flag: once no press is held, this button no longer counts as
        // pressed.
        if (!this.game.isLogging) {
            this.pressed = false;
        }

        if (this.enabled && this.visible) {
            if (this.state == ButtonState.UP) {
                // UP survives one update so that consumeUp can see it; the next update returns to
                // NORMAL and clears both shared flags.
                if (this.stateTicks > 0) {
                    this.state = ButtonState.NORMAL;
                    this.stateTicks = 0;
                    if (this.game.isConnecting) {
                        this.game.isConnecting = false;
                    }

                    this.game.isLogging = false;
                } else {
                    ++this.stateTicks;
                }

            } else if (this.state == ButtonState.EVENT) {
                this.elapsed += elapsedTime;
                if (this.config.action == ActionMode.TOUCH_W_MOVE) {
                    // Slides offsetX towards whichever end is nearer; the loop body runs once.
                    // Example: width 80, offsetX 30 and 8 units a call go 30, 22, 14, 6, then
                    // clamp at 0 and switch to UP.
                    do {
                        if (this.offsetX < this.config.width / 2.0f) {
                            this.offsetX -= (this.speed * elapsedTime);
                            if (this.offsetX < 0.0f) {
                                this.offsetX = 0.0f;
                                this.game.isConnecting = false;
                                this.state = ButtonState.UP;
                                GD.debugLog();
                                this.game.isLogging = false;
                            }
                        } else {
                            this.offsetX += (this.speed * elapsedTime);
                            if (this.offsetX > this.config.width) {
                                this.offsetX = this.config.width;
                                this.game.isConnecting = false;
                                this.state = ButtonState.UP;
                                GD.debugLog();
                                this.game.isLogging = false;
                            }
                        }
                        break;
                    } while (true);

                } else if (this.config.action == ActionMode.MOVE) {
                    // MOVE ends after threshold and makes the sound call, like the default branch
                    // below.
                    if (this.elapsed > this.threshold) {
                        this.state = ButtonState.UP;
                        this.elapsed = 0.0f;
                        if (this.game.isConnecting) {
                            this.game.isConnecting = false;
                        }

                        this.game.isLogging = false;
                        if (this.playSound) {
                            this.game.sceneManager.bindTexture(SoundId.BUTTON.getValue());
                        }

                    }
                } else if (this.config.action == ActionMode.SWING) {
                    // After the full threshold the swing is reset and the button goes to UP
                    // without the sound call.
                    if (this.elapsed > this.threshold) {
                        this.state = ButtonState.UP;
                        this.offsetX = 0.0f;
                        this.swingAngle = 0.0f;
                        this.elapsed = 0.0f;
                        if (this.game.isConnecting) {
                            this.game.isConnecting = false;
                        }

                        this.game.isLogging = false;
                    } else if (this.elapsed < this.threshold / 2.0f) {

                        // The first half swings out, and the loop runs once. Each call subtracts
                        // sin(elapsed) × 20 from offsetX, with a floor of -40, and sin(elapsed) ×
                        // 80 from swingAngle, with a floor of -90. Example: elapsed 0.1 gives sin
                        // ≈ 0.0998, so about 2.0 and 8.0 per call.
                        do {
                            this.offsetX -= FloatMath.sin(1.0f * this.elapsed) * 20.0f;
                            if (this.offsetX < -40.0f) {
                                this.offsetX = -40.0f;
                            }
                            this.swingAngle -= FloatMath.sin(1.0f * this.elapsed) * 80.0f;
                            if (this.swingAngle < -90.0f) {
                                this.swingAngle = -90.0f;
                            }

                            break;
                        } while (true);
                    } else {
                        // The second half swings back, using time since the midpoint; swingAngle
                        // is capped at 0, and an offsetX above 4 is set to -2.
                        do {
                            this.offsetX += FloatMath.sin(1.0f * (this.elapsed - this.threshold / 2.0f)) * 20.0f;
                            if (this.offsetX > 4.0f) {
                                this.offsetX = -2.0f;
                            }
                            this.swingAngle += FloatMath.sin(1.0f * (this.elapsed - this.threshold / 2.0f)) * 80.0f;
                            if (this.swingAngle > 0.0f) {
                                this.swingAngle = 0.0f;
                            }
                            break;
                        } while (true);
                    }
                } else if (this.elapsed > this.threshold) {
                    // TO_IMAGE, TOUCH_MOVE, TOUCH_SCROLL and NONE wait out their threshold (0.1 or
                    // 0.2), then go to UP with the sound call.
                    this.state = ButtonState.UP;
                    this.elapsed = 0.0f;
                    if (this.game.isConnecting) {
                        this.game.isConnecting = false;
                    }

                    this.game.isLogging = false;
                    if (this.playSound) {
                        this.game.sceneManager.bindTexture(SoundId.BUTTON.getValue());
                    }

                }
            } else if (this.state == ButtonState.DOWN) {
                // Holding a TOUCH_W_MOVE slider longer than its threshold of 7 fires its event
                // without a release.
                if (this.config.action == ActionMode.TOUCH_W_MOVE) {
                    this.elapsed += elapsedTime;
                    if (this.elapsed > this.threshold) {
                        this.state = ButtonState.EVENT;
                        this.elapsed = 0.0f;
                        this.game.isConnecting = true;


                    }
                }
                this.stateTicks = 0;
            } else {
                this.stateTicks = 0;
                // An idle button in NORMAL clears the shared isConnecting flag when it is updated.
                if (this.game.isConnecting) {
                    if (this.state == ButtonState.NORMAL) {
                        this.game.isConnecting = false;
                    }
                } else if (this.game.isLogging && this.pressed && this.state == ButtonState.NORMAL) {
                    // A press that this button took but no longer holds is released from the
                    // shared flag.
                    this.game.isLogging = false;
                    this.pressed = false;
                }
            }
        } else {
            // A disabled or hidden button is forced back to NORMAL; any state other than NORMAL
            // releases the shared press.
            if (this.state != ButtonState.NORMAL) {
                this.game.isLogging = false;
            }
            // A SWING caught mid-event is straightened and releases the event block; other actions
            // leave isConnecting as it is.
            if (this.state == ButtonState.EVENT && this.config.action == ActionMode.SWING) {
                this.offsetX = 0.0f;
                this.swingAngle = 0.0f;
                this.elapsed = 0.0f;
                if (this.game.isConnecting) {
                    this.game.isConnecting = false;
                }

                this.game.isLogging = false;
            }

            this.state = ButtonState.NORMAL;
            this.stateTicks = 0;
        }
    }

    /**
     * Draws nothing when disabled, but a hidden button is still drawn, using slot 2 and
     * normalColor. Only IMAGE content is rendered here.
     */
    public final void draw(GL11 gl) {
        if (!this.enabled) {
            return;
        }

        int imageIndex;
        imageIndex = -1;
        if (this.config.kind == ContentKind.IMAGE) {
            final Vector3 scale = this.config.scale;
            this.currentColor.copyFrom(this.config.color);
            // The drawn position is position plus offset, and the swing angle adds to the base z
            // rotation.
            this.translation.set(this.config.position.x + this.offsetX, this.config.position.y + this.offsetY, this.config.position.z);
            this.rotation.set(this.config.baseRotation.x, this.config.baseRotation.y, this.config.baseRotation.z + this.swingAngle);
            // Pressed: slot 0 by default; TO_IMAGE switches to slot 1, and both TO_IMAGE and MOVE
            // add the drag offset.
            if (this.state == ButtonState.DOWN) {
                imageIndex = this.config.imageIndices[0];
                if (this.config.action == ActionMode.TO_IMAGE) {
                    imageIndex = this.config.imageIndices[1];
                    this.translation.x += this.dragX;
                    this.translation.y += this.dragY;

                } else if (this.config.action == ActionMode.MOVE) {
                    this.translation.x += this.dragX;
                    this.translation.y += this.dragY;

                } else if (this.config.action == ActionMode.TOUCH_W_MOVE) {
                    // A slider at half its width or more shows slot 1. It is greyed to 0.5 in the
                    // first half (above 0) and to one third from half up to just below width.
                    // Example, width 80: offsetX 20 gives slot 0 at 0.5, 50 gives slot 1 at one
                    // third, and 80 gives slot 1 with no grey.
                    if (this.offsetX >= this.config.width / 2.0f) {
                        imageIndex = this.config.imageIndices[1];
                    }
                    if (0.0f < this.offsetX && this.offsetX < this.config.width / 2.0f) {
                        this.currentColor.set(0.5f, 0.5f, 0.5f, 1.0f);
                    } else if (this.config.width / 2.0f <= this.offsetX && this.offsetX < this.config.width) {
                        this.currentColor.set(0.33333334f, 0.33333334f, 0.33333334f, 1.0f);
                    }

                }

                if (!this.visible) {
                    imageIndex = this.config.imageIndices[2];
                    this.currentColor.copyFrom(this.normalColor);
                } else {
                    // When visible, pressedColor replaces any grey chosen above.
                    this.currentColor.copyFrom(this.pressedColor);
                }
                if (this.overlay != null) {
                    // A pressed overlay is drawn white at half alpha; in the other states it takes
                    // currentColor.
                    this.currentColor.set(1.0f, 1.0f, 1.0f, 0.5f);
                    this.game.sceneManager.drawSprite(gl, this.overlay, this.translation, this.currentColor, scale, this.rotation);
                } else if (imageIndex != -1) {
                    // A -1 in the chosen slot means nothing is drawn.
                    this.game.sceneManager.renderSpriteFull(gl, imageIndex, this.translation, this.currentColor, scale, this.rotation);
                }
            } else if (this.state == ButtonState.EVENT) {
                imageIndex = this.config.imageIndices[0];
                this.currentColor.copyFrom(this.config.color);
                // TO_IMAGE keeps showing its pressed sprite until the event ends.
                if (this.config.action == ActionMode.TO_IMAGE) {
                    imageIndex = this.config.imageIndices[1];

                } else if (this.config.action == ActionMode.TOUCH_W_MOVE) {
                    if (this.offsetX >= this.config.width / 2.0f) {
                        imageIndex = this.config.imageIndices[1];
                    }
                    if (0.0f < this.offsetX && this.offsetX < this.config.width / 2.0f) {
                        this.currentColor.set(0.5f, 0.5f, 0.5f, 1.0f);
                    } else if (this.config.width / 2.0f <= this.offsetX && this.offsetX < this.config.width) {
                        this.currentColor.set(0.33333334f, 0.33333334f, 0.33333334f, 1.0f);
                    }

                } else if (this.config.action != ActionMode.SWING) {

                }

                if (!this.visible) {
                    imageIndex = this.config.imageIndices[2];
                    this.currentColor.copyFrom(this.normalColor);
                }

                if (this.overlay != null) {
                    this.game.sceneManager.drawSprite(gl, this.overlay, this.translation, this.currentColor, scale, this.rotation);
                } else if (imageIndex != -1) {
                    this.game.sceneManager.renderSpriteFull(gl, imageIndex, this.translation, this.currentColor, scale, this.rotation);
                }
            } else {
                // NORMAL, FOCUS and UP draw slot 0 in config.color, so FOCUS has no look of its
                // own.
                imageIndex = this.config.imageIndices[0];
                this.currentColor.copyFrom(this.config.color);
                if (this.config.action == ActionMode.TOUCH_W_MOVE) {
                    if (this.offsetX >= this.config.width / 2.0f) {
                        imageIndex = this.config.imageIndices[1];
                    }
                    if (0.0f < this.offsetX && this.offsetX < this.config.width / 2.0f) {
                        this.currentColor.set(0.5f, 0.5f, 0.5f, 1.0f);
                    } else if (this.config.width / 2.0f <= this.offsetX && this.offsetX < this.config.width) {
                        this.currentColor.set(0.33333334f, 0.33333334f, 0.33333334f, 1.0f);
                    }

                } else if (this.state != ButtonState.EVENT) {

                }

                if (!this.visible) {
                    imageIndex = this.config.imageIndices[2];
                    this.currentColor.copyFrom(this.normalColor);
                }

                if (this.overlay != null) {
                    this.game.sceneManager.drawSprite(gl, this.overlay, this.translation, this.currentColor, scale, this.rotation);
                } else if (imageIndex != -1) {
                    this.game.sceneManager.renderSpriteFull(gl, imageIndex, this.translation, this.currentColor, scale, this.rotation);
                }
            }
        } else if (this.config.kind != ContentKind.TEXT) {

        }

    }
}
