/*
 * Shows queued pop-up messages one at a time as an animated box drawn with OpenGL. show creates
 * the queue, animator and current message, and notifyBox adds messages to the queue. On each
 * frame, update advances the animation; when nothing is moving and no message is active, it
 * dequeues the next message, wraps its text into a 512x256 bitmap and turns that bitmap into the
 * overlay sprite. draw paints the background, text and close button from the animator's color,
 * scale and offset, and dismiss or a timeout clears the message so the next one can appear. hide
 * releases everything, after which show must run again before notifyBox or update.
 */
package com.ralrevex.bbbadugix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ralrevex.engine.util.ObjectQueue;
import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.physics.TargetState;
import com.ralrevex.bbbadugix.render.ActionMode;
import com.ralrevex.bbbadugix.render.Button;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.resource.SoundId;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import javax.microedition.khronos.opengles.GL11;

public final class MessageBox {

	public final int scale = 1;
	public Bitmap bitmap = null;
	/**
	 * Seconds accumulated by update since show or since the last dequeued message; it gates the
	 * 0.5 s animation delay and the timeout of timed messages.
	 */
	double elapsed = 0;
	/**
	 * Animation state read by draw: offset is the box position, position is its scale, and scale
	 * is the fade level copied into color.a.
	 */
	public TargetState animator = null;
	boolean active = false;
	GD game;
	public final Vector3 position = new Vector3(0, 0, 0);
	public final int LINE_SPACING = 50;
	/**
	 * Pending PopupMessage objects; show creates this queue and hide sets it to null, so
	 * notifyBox, update and isShowing need show to have run first.
	 */
	public ObjectQueue textQueue = null;
	/**
	 * The message on screen; its valid flag is what isActive reports, and clearing that flag frees
	 * the box for the next queued message.
	 */
	PopupMessage currentMessage = null;
	/**
	 * Sprite built from canvasBitmap for the current message text; its textures are released
	 * before each replacement and in hide.
	 */
	public Sprite overlay;
	public Bitmap canvasBitmap = null;
	public Canvas canvas;
	public Paint paint;
	final float fontSize = 24;
	/**
	 * Vertical distance between the baselines of wrapped lines.
	 */
	final float fontSpacing = 25;
	public ObjectQueue lines;
	/**
	 * Width in pixels that a wrapped line should stay under, measured with the text bounds of
	 * paint.
	 */
	final int maxWidth = 450;

	/**
	 * Wraps text and draws it into a freshly created canvas bitmap, returning that bitmap, or null
	 * when the bitmap could not be created or the text gave no lines (an empty string gives none).
	 * The returned bitmap is recycled by the next render, by the next dequeue in update, or by
	 * hide. Wrapping measures with this.paint, while drawing uses the given paint.
	 */
	public final Bitmap renderText(String text, Paint paint) {
		Bitmap result = null;
		this.releaseCanvas();
		this.createCanvas();
		if (this.canvasBitmap != null) {
			RectF designated_rect = new RectF();
			// The center of this rect is (256, 143.5); every line is centered on it before the
			// block offset is added.
			designated_rect.set(0.0F, -20.0F, 512.0F, 307.0F);
			this.wrapText(text);
			int lineCount = this.lines.size();
			if (lineCount > 0) {
				// Shifts the block up by half its extra height so it is centered as a whole; for 3
				// lines offsetY is -25, which puts the baselines at center-25, center and
				// center+25.
				float offsetY = -((lineCount - 1) * this.fontSpacing) / 2.0f;
				for (int i = 0; i < lineCount; ++i) {
					String line = (String) this.lines.get(i);
					PointF pointF = centerText(line, designated_rect,
							paint);
					float x = pointF.x;
					float lineY = pointF.y;
					this.canvas.drawText(line, x, lineY + offsetY + (float) i
							* this.fontSpacing, paint);
				}
				return this.canvasBitmap;
			}
		}
		return result;
	}

	/**
	 * Returns how many leading characters of line to split off. Characters are dropped from the
	 * end until the rest measures under maxWidth, then the cut moves back to just after the last
	 * space, tab or comma in that prefix, if there is one. Returns -1 if even a single character
	 * does not fit; a found result is never 0.
	 */
	private int findBreakIndex(String line) {
		Rect dim = new Rect();
		// Starting at maxWidth forces at least one pass; the loop only ends through a return or
		// through the empty-string break.
		int textWidth = this.maxWidth;
		while (textWidth >= this.maxWidth) {
			line = line.substring(0, line.length() - 1);
			if (line.length() <= 0) {
				break;
			}
			this.paint.getTextBounds(line, 0, line.length(), dim);
			textWidth = dim.width();
			if (textWidth < this.maxWidth) {
				int prevIndex = line.length();
				String prevLine;

				int index = lastBreakIndex(line);
				if (index != -1) {
					prevLine = line.substring(0, index + 1);
					if (prevLine.length() > 0) {
						this.paint.getTextBounds(prevLine, 0,
								prevLine.length(), dim);
						textWidth = dim.width();
						return prevLine.length();
					}
				}
				return prevIndex;
			}
		}
		return -1;
	}

	/**
	 * Index of the last space, tab or comma, or -1 when there is none or the string is empty.
	 */
	private static int lastBreakIndex(String text) {
		if (text.length() > 0) {
			for (int index = text.length() - 1; index >= 0; --index) {
				char ch = text.charAt(index);
				if (ch == ' ' || ch == '\t' || ch == ',') {
					return index;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns a left-aligned drawing origin that centers the text bounds in targetArea: x is the
	 * center minus half the width, and y, used as the baseline, is the center plus half the
	 * height. It assumes the left-aligned paint that createCanvas sets.
	 */
	private static PointF centerText(String text, RectF targetArea, Paint paint) {
		Rect bounds = new Rect();
		int length = text.length();
		paint.getTextBounds(text, 0, length, bounds);
		float x = targetArea.centerX() - (bounds.width() * 0.5f);
		float y = targetArea.centerY() + (bounds.height() * 0.5f);
		return new PointF(x, y);
	}

	private static int measureWidth(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}

	/**
	 * Fills lines from str. Each line break starts a new line, and for a line wider than maxWidth,
	 * trimmed pieces are split off its front with findBreakIndex until the rest fits. When no
	 * break can be found, the remaining over-wide text is kept as one line. It needs paint to be
	 * set, so createCanvas must run first.
	 */
	private void wrapText(String str) {
		if (this.lines == null) {
			this.lines = new ObjectQueue(this.game, -1);
		}
		this.lines.reset();
		str.toString();
		GD.trace();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					str.getBytes("UTF-8"));
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					byteArrayInputStream));
			GD.trace();
			measureWidth(str, this.paint);
			String line;
			int lineNumber = 0;

			while ((line = reader.readLine()) != null) {
				// split off leading parts until the rest fits the width
				for (int width = measureWidth(line, this.paint); width > this.maxWidth; width = measureWidth(line, this.paint)) {
					int breakIndex = findBreakIndex(line);
					if (breakIndex == -1) {
						break;
					}
					// Example: if 'aaa bbb cc' is the first prefix that fits, the break at index 7
					// gives 8, so 'aaa bbb' is added and the loop continues with 'ccc'.
					String bonusLine = line.substring(0, breakIndex)
							.trim();
					this.lines.add(bonusLine);
					line = line
							.substring(breakIndex, line.length()).trim();
				}
				this.lines.add(line);
				String lineLog = lineNumber + " :" + line.toString();
				GD.trace();
				++lineNumber;
			}
		} catch (Exception e) {
			// On failure, lines keeps whatever was added before the exception.
			GD.logException(e);
		}
	}

	/**
	 * Must run before notifyBox, update or isShowing. It creates or resets the animator, queue and
	 * current message, restarts elapsed, and gives the close button its normal image with a touch
	 * threshold of 0.1.
	 */
	public final void show() {
		this.elapsed = 0;
		if (this.animator == null) {
			this.animator = new TargetState(this.game);
		}
		this.animator.reset();
		if (this.textQueue == null) {
			this.textQueue = new ObjectQueue(this.game, -1);
		}
		this.textQueue.reset();
		if (this.currentMessage == null) {
			this.currentMessage = new PopupMessage(this);
		}
		this.currentMessage.reset();
		this.game.sceneManager.setupSprite(
				UiElement.E_BTNOBJ_MESSAGE_BOX_CLOSE.getId(),
				ImageId.IMG_MESSAGEBOX_BTN_NORMAL.getValue(),
				ActionMode.TO_IMAGE);
		this.game.sceneManager.uiElements[UiElement.E_BTNOBJ_MESSAGE_BOX_CLOSE
				.getId()].threshold = 0.1f;
	}

	/**
	 * Queues a message without touching the screen; update later copies its text, code and ratio
	 * into currentMessage once the box is free.
	 */
	public final void notifyBox(String text, int type) {
		PopupMessage selection = new PopupMessage(this);
		selection.update(text, type, 0.0f);
		this.textQueue.add(selection);
	}

	/**
	 * Per-frame step. Animation runs only once more than 0.5 s have passed since elapsed was last
	 * reset. While landed, it moves offset and scale toward their targets; the fade runs whenever
	 * the animator is enabled. When landed is false and no message is active, it dequeues the next
	 * message, sets up a new animation and renders its text. Last, a timed message is closed once
	 * elapsed exceeds its ratio.
	 */
	public final void update(float deltaTime) {
		this.elapsed += (double) deltaTime;
		if (this.elapsed > 0.5) {
			TargetState state = this.animator;
			if (state.enabled) {
				if (state.landed) {
					// move toward the target position
					if (state.offset.x != state.targetPosition.x) {
						// Steps along moveDirection at moveSpeed per second, then clamps so the
						// offset never passes the target.
						state.offset.x += state.moveDirection.x * deltaTime * state.moveSpeed;
						if (state.moveDirection.x < 0.0F) {
							if (state.offset.x < state.targetPosition.x) {
								state.offset.x = state.targetPosition.x;
							}
						} else if (state.offset.x > state.targetPosition.x) {
							state.offset.x = state.targetPosition.x;
						}
					}
					if (state.offset.y != state.targetPosition.y) {
						state.offset.y += state.moveDirection.y * deltaTime * state.moveSpeed;
						if (state.moveDirection.y < 0.0F) {
							if (state.offset.y < state.targetPosition.y) {
								state.offset.y = state.targetPosition.y;
							}
						} else if (state.offset.y > state.targetPosition.y) {
							state.offset.y = state.targetPosition.y;
						}
					}
					// grow toward the target scale
					if (state.position.x != state.targetScale.x) {
						// scaleDelta only gives the sign; the step size is scaleSpeed per second,
						// clamped at the target.
						if (state.scaleDelta.x < 0.0F) {
							state.position.x += -state.scaleSpeed * deltaTime;
						} else {
							state.position.x += state.scaleSpeed * deltaTime;
						}
						if (state.scaleDelta.x < 0.0F) {
							if (state.position.x < state.targetScale.x) {
								state.position.x = state.targetScale.x;
							}
						} else if (state.position.x > state.targetScale.x) {
							state.position.x = state.targetScale.x;
						}
					}
					if (state.position.y != state.targetScale.y) {
						if (state.scaleDelta.y < 0.0F) {
							state.position.y += -state.scaleSpeed * deltaTime;
						} else {
							state.position.y += state.scaleSpeed * deltaTime;
						}
						if (state.scaleDelta.y < 0.0F) {
							if (state.position.y < state.targetScale.y) {
								state.position.y = state.targetScale.y;
							}
						} else if (state.position.y > state.targetScale.y) {
							state.position.y = state.targetScale.y;
						}
					}
					// Arrival is judged on both offset axes but only on the x scale; it ends the
					// motion phase so that a new message can be dequeued.
					if (state.offset.x == state.targetPosition.x
							&& state.offset.y == state.targetPosition.y
							&& state.position.x == state.targetScale.x) {
						state.landed = false;
						state.reachedTarget = true;
					}
				}
				// fade toward the target level
				if (state.scale != state.targetFade) {
					// Fades up or down toward targetFade at fadeSpeed per second, clamped so it
					// stops exactly there.
					if (state.targetFade - state.scale > 0.0F) {
						state.scale += state.fadeSpeed * deltaTime;
						if (state.scale > state.targetFade) {
							state.scale = state.targetFade;
						}
					} else {
						state.scale -= state.fadeSpeed * deltaTime;
						if (state.scale < state.targetFade) {
							state.scale = state.targetFade;
						}
					}
				}
				// The fade level drives the alpha used for the background, the text and the close
				// button, kept within 0 to 1.
				state.color.a = state.scale;
				if (state.color.a > 1.0F) {
					state.color.a = 1.0F;
				} else if (state.color.a < 0.0F) {
					state.color.a = 0.0F;
				}
			}
		}
		if (!this.animator.landed) {
			// A new message is taken only while no motion is in progress and the current message
			// is no longer valid.
			if (this.textQueue.size() > 0 && !this.isActive() && !this.animator.landed) {
				PopupMessage selection = (PopupMessage) this.textQueue.remove();
				if (selection != null) {
					this.currentMessage.update(selection.text,
							selection.code, selection.ratio);
					// The dequeued object is reset after its values are copied, so from here on
					// currentMessage holds the text.
					selection.reset();
					// Restarting elapsed delays the new animation by 0.5 s and starts the timeout
					// of a timed message.
					this.elapsed = 0;
					Button button = this.game.sceneManager.uiElements[UiElement.E_BTNOBJ_MESSAGE_BOX_CLOSE
							.getId()];
					if (button != null) {
						// Normal boxes keep a working close button, while timed boxes hide and
						// disable it and close when elapsed passes their ratio.
						if (this.currentMessage.code == MsgBoxType.E_MSGBOX_NORMAL.getValue()) {
							button.setEnabled(true);
						} else if (this.currentMessage.code == MsgBoxType.E_MSGBOX_TIME.getValue()) {
							button.setEnabled(false);
							button.setVisible(false);
						}
					}
					this.animator.offset.x = -430.0F;

					// The y start shifts by 30 divided by the aspect ratio; for example, with an
					// aspect ratio of 1.5 it is -240 - 30/1.5 = -260.
					this.animator.offset.y = -240.0F
							- 30.0f / this.game.aspectRatio;
					// settle is called after the start offset is set and before the speeds below,
					// which read targetPosition and moveDirection.
					this.animator.settle();
					this.animator.moveSpeed = 2000.0f;

					// Scale starts at 0 and grows to 1, so the box zooms in while it moves.
					this.animator.position.x = 0;
					this.animator.position.y = 0;

					this.animator.targetScale.x = 1.0f;
					this.animator.targetScale.y = 1.0f;

					this.animator.scaleDelta.set(
							this.animator.targetScale.x - this.animator.position.x,
							this.animator.targetScale.y - this.animator.position.y,
							this.animator.targetScale.z - this.animator.position.z);
					// Scale speed is matched to the x travel so that both finish together. For
					// example, with moveDirection.x 1 and 430 units to travel, scaleSpeed =
					// 2000/430 ≈ 4.65. The divisor must be nonzero.
					this.animator.scaleSpeed = (this.animator.moveDirection.x
							* this.animator.moveSpeed
							* (this.animator.targetScale.x - this.animator.position.x))
							/ (this.animator.targetPosition.x - this.animator.offset.x);
					// The fade uses the same travel time as the move; with the travel from the
					// example above, 2000 × 0.9 / 430 ≈ 4.19 per second takes the fade from 0 to
					// 0.9.
					this.animator.scale = 0;
					this.animator.targetFade = 0.9f;
					this.animator.fadeSpeed = (this.animator.moveDirection.x
							* this.animator.moveSpeed * (this.animator.targetFade - this.animator.scale))
							/ (this.animator.targetPosition.x - this.animator.offset.x);
					this.active = true;
					String text = this.currentMessage.text;
					// This is the same rendering as renderText, but with this.paint; when bitmap
					// creation fails or the text has no lines, a null bitmap is passed on to
					// createSprite.
					this.releaseCanvas();
					this.createCanvas();
					Bitmap canvasBitmap;
					// Render the content
					if (this.canvasBitmap == null)
						canvasBitmap = null;
					else {
						RectF designated_rect = new RectF();
						designated_rect.set(0.0F, -20.0F, 512.0F, 307.0F);
						this.wrapText(text);
						int lineCount = this.lines.size();
						if (lineCount > 0) {
							float offsetY = -((lineCount - 1) * this.fontSpacing) / 2.0f;
							for (int i = 0; i < lineCount; ++i) {
								String line = (String) this.lines.get(i);
								PointF pointF = centerText(line, designated_rect,
										this.paint);
								float x = pointF.x;
								float lineY = pointF.y;
								this.canvas.drawText(line, x, lineY + offsetY + (float) i
										* this.fontSpacing, this.paint);
							}
							canvasBitmap = this.canvasBitmap;
						} else
							canvasBitmap = null;
					}
					// The textures of the previous overlay are released before the new sprite
					// replaces it.
					if (this.overlay != null) {
						this.overlay.releaseTextures(this.game.gl11);
					}
					this.overlay = this.game.mainActivity.sceneRenderer
							.createSprite(this.game.gl11, canvasBitmap);
					this.game.sceneManager.bindTexture(SoundId.SND_POPUPMSG_BOX
							.getValue());
				}
			}
		}
		// Timeout for timed messages: with a ratio of 3, the message is invalidated on the first
		// frame where elapsed passes 3 s, a span that includes the 0.5 s wait before the
		// animation.
		if (this.isActive()
				&& MsgBoxType.E_MSGBOX_TIME.getValue() == this.currentMessage.code
				&& this.elapsed > this.currentMessage.ratio) {
			this.currentMessage.valid = false;
		}
	}

	/**
	 * False before show and after hide, when there is no current message.
	 */
	private boolean isActive() {
		if (this.currentMessage == null) {
			return false;
		} else
			return this.currentMessage.valid;
	}

	private void clearQueue() {
		while (this.textQueue.size() > 0) {
			this.textQueue.remove();
		}
	}

	/**
	 * Drops paint and canvas and recycles the bitmap, so any bitmap handed out earlier by
	 * renderText must not be used after this.
	 */
	private void releaseCanvas() {
		if (this.paint != null) {
			this.paint = null;
		}
		if (this.canvas != null) {
			this.canvas = null;
		}
		if (this.canvasBitmap != null) {
			this.canvasBitmap.recycle();
			this.canvasBitmap = null;
		}
	}

	/**
	 * Makes a 512x256 ARGB_4444 bitmap cleared to transparent, with a canvas over it and a bold,
	 * size 24, opaque black, left-aligned paint; wrapText and centerText depend on this paint.
	 */
	private void createCanvas() {
		this.canvasBitmap = Bitmap.createBitmap(512, 256,
				Bitmap.Config.ARGB_4444);
		if (this.canvasBitmap != null) {
			this.canvas = new Canvas(this.canvasBitmap);
			this.canvasBitmap.eraseColor(0);
			this.paint = new Paint(1);
			this.paint
					.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, 0));
			this.paint.setTextSize(this.fontSize);
			this.paint.setAntiAlias(true);
			this.paint.setARGB(255, 0, 0, 0);
			this.paint.setTextAlign(Paint.Align.LEFT);
		}
	}

	/**
	 * Closes only when webViewController is not busy, either GD.isInitialized is set or game is not
	 * shown, and consumeUp() returns true.
	 */
	public final void dismiss() {
		if (!this.game.mainActivity.webViewController.busy) {
			if (GD.isInitialized
					|| !this.game.isShown) {
				if (this.game.sceneManager.uiElements[UiElement.E_BTNOBJ_MESSAGE_BOX_CLOSE
						.getId()].consumeUp()) {
					if (this.currentMessage != null) {
						// Clearing valid stops draw from showing the box and lets update bring up
						// the next queued message.
						this.currentMessage.valid = false;
					}
				}
			}
		}
	}

	/**
	 * Forwards touches to the close button only while a message is on screen and the web view is
	 * not busy.
	 */
	public final void handleTouch(TouchEvent touch, float xScale, float yScale) {
		if (!this.game.mainActivity.webViewController.busy && this.isActive()) {
			this.game.sceneManager.uiElements[UiElement.E_BTNOBJ_MESSAGE_BOX_CLOSE
					.getId()].handleTouch(touch, xScale, yScale);
		}
	}

	/**
	 * True while a message is on screen or waiting in the queue.
	 */
	public final boolean isShowing() {
		return this.isActive() || this.textQueue.size() > 0;
	}

	/**
	 * Draws nothing unless a message is active. The text overlay is drawn over the background with
	 * the same color, scale and offset, and only when the background sprite exists.
	 */
	public final void draw(GL11 gl) {
		if (this.isActive()) {
			int bgId = ImageId.IMG_MESSAGEBOX_BG.getValue();
			Sprite sprite = this.game.sceneManager.sprites[bgId];
			if (sprite != null) {
				sprite.setColor(this.animator.color);
				sprite.setScale(this.animator.position);
				sprite.setPosition(this.animator.offset);
				sprite.draw(gl);
				if (this.overlay != null) {
					this.overlay.setColor(this.animator.color);
					this.overlay.setScale(this.animator.position);
					this.overlay.setPosition(this.animator.offset);
					this.overlay.draw(gl);
				}
			}

			Button button = this.game.sceneManager.uiElements[UiElement.E_BTNOBJ_MESSAGE_BOX_CLOSE
					.getId()];
			if (MsgBoxType.E_MSGBOX_NORMAL.getValue() == this.currentMessage.code) {
				// For normal boxes, the close button stays hidden while the box moves, with its
				// alpha following the fade, and shows fully opaque once the motion ends.
				if (this.animator.landed) {
					button.setVisible(false);
					button.normalColor.a = this.animator.scale;
				} else {
					button.setVisible(true);
					button.normalColor.a = 1f;
				}
			} else if (MsgBoxType.E_MSGBOX_TIME.getValue() == this.currentMessage.code) {

			}

			float scaleX = this.animator.position.x;
			float scaleY = this.animator.position.y;
			float scaleZ = this.animator.position.z;
			button.config.scale.set(scaleX, scaleY, scaleZ);

			// The button sits at (230, 122) from the box offset, scaled with the box; at scale 0.5
			// that is (115, 61).
			button.setPosition(this.animator.offset.x + 230.0F * this.animator.position.x,
					this.animator.offset.y + 122.0F * this.animator.position.y);
			button.draw(gl);
		}
	}

	/**
	 * Releases the queue, canvas, overlay textures, animator and current message; show must run
	 * again before the box is used.
	 */
	public final void hide() {
		if (this.textQueue != null) {
			this.clearQueue();
			this.textQueue.reset();
		}
		this.textQueue = null;
		this.releaseCanvas();
		if (this.overlay != null) {
			this.overlay.releaseTextures(this.game.gl11);
			this.overlay = null;
		}
		if (this.animator != null) {
			this.animator.dispose();
		}
		this.animator = null;
		if (this.textQueue != null) {
			this.clearQueue();
			this.textQueue.reset();
		}
		this.textQueue = null;
		if (this.currentMessage != null) {
			this.currentMessage = null;
		}
	}

	/**
	 * Only stores the game; show creates the animator, queue and current message later.
	 */
	public MessageBox(GD game) {
		this.game = game;
		this.bitmap = null;
		this.elapsed = 0;
		this.active = false;
		if (this.currentMessage != null) {
			this.currentMessage.reset();
		}
	}
}
