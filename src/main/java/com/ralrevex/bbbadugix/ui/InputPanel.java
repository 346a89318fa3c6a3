/*
 * Builds one input field whose size and place are scaled from a 480x800 portrait layout to the
 * device display, and lays it over the activity's content. build() must run before getInputField()
 * returns a field and before layout(), which reads the container's parent. release() drops both
 * view references. show(), hide(), focus() and unfocus() each post a task that is given this
 * panel.
 */
package com.ralrevex.bbbadugix.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrevex.bbbadugix.GD;

/**
 * A single-line input field, limited to 20 letters and digits, laid over the
 * activity. View changes after construction are posted to the activity's
 * handler.
 */
public final class InputPanel {
  GD game = null;
  LinearLayout container = null;
  EditText inputField = null;
  /**
   * Installed by build() ahead of the 20-character length filter, so Android applies this filter
   * first, then cuts the result to length.
   */
  public InputFilter filter = new PanelAlphanumericFilter(this);

  /**
   * Returns null until build() runs and again after release().
   */
  public final EditText getInputField() {
    return inputField;
  }

  public final void build() {
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager wm = (WindowManager) game.mainActivity
        .getSystemService(Activity.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(dm);
    float width = wm.getDefaultDisplay().getWidth();
    float height = wm.getDefaultDisplay().getHeight();
    // Work in portrait terms: width is the shorter side.
    if (width >= height) {
      float swap = height;
      height = width;
      width = swap;
    }
    // Pixel sizes are kept before scaling: a 1280x720 display gives shortSide 720 and longSide
    // 1280.
    int shortSide = (int) width;
    int longSide = (int) height;
    int frameWidth = 480, frameHeight = 800;
    // From here on height and width hold scale factors against a 480x800 layout.
    height /= frameHeight;
    width /= frameWidth;
    container = new LinearLayout(game.mainActivity);
    container.setBackgroundColor(0xFFFFFF);
    container.setOrientation(LinearLayout.VERTICAL);
    container.setFocusable(false);
    // With a 720x1280 display the factors are height 1.6 and width 1.5, so start is 400 px, the
    // field is 384 by 37 px and its top margin is 358 px.
    int start = (int) (250f * height);
    // Text size is game.cardSpacing scaled by the short-side factor.
    float textSize = game.cardSpacing * width;
    LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.width = (int) (height * 240f);
    params.height = (int) (width * 25f);
    Rect padding = new Rect((int) (12.5f * height), 0, (int) (6.25f * height),
        (int) (4.66f * width));
    params.setMargins(start, (int) (width * 239), 0, 0);
    this.inputField = new EditText(game.mainActivity);
    inputField.setTextSize(textSize);
    inputField.setBackgroundColor(0xFFFFFF);
    inputField.setTextColor(android.graphics.Color.WHITE);
    inputField.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    inputField.layout(0, 0, longSide, shortSide);
    inputField.setText("");
    inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
    inputField.setEms(dm.densityDpi);
    inputField.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
    inputField.setFreezesText(true);
    inputField.setLayoutParams(new LinearLayout.LayoutParams(params));
    inputField.setTypeface(android.graphics.Typeface.MONOSPACE);
    inputField.setSingleLine();
    // Only the first entry is read, as the LengthFilter maximum.
    int[] lengthLimits = new int[] { 20, 20 };
    inputField.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(lengthLimits[0]) });
    // The field starts invisible and without focus until a posted task changes it.
    inputField.setVisibility(View.INVISIBLE);
    inputField.clearFocus();
    inputField.invalidate();

    inputField.setOnFocusChangeListener(new MessageFocusListener(this));
    inputField.setOnKeyListener(new EnterKeyListener(this));
    container.addView(inputField);
    params.setMargins(start, (int) (width * 18), 0, 0);
    game.mainActivity.addContentView(container, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  };

  public InputPanel(GD game) {
    this.game = game;
  }

  /**
   * Only drops references and drawing caches; it does not detach the container from the activity.
   */
  public final void release() {

    if (container != null) {
      container.destroyDrawingCache();
      container = null;
    }
    if (inputField != null) {
      inputField.destroyDrawingCache();
      inputField = null;
    }
  }

  public final void show() {
    game.mainActivity.handler.post(new ShowPanelTask(this));
  }

  public final void hide() {
    game.mainActivity.handler.post(new HidePanelTask(this));

  }

  /**
   * Called by ConsoleEditorListener when the console's Done action fires.
   */
  public final void focus() {
    game.mainActivity.handler.post(new RevealTextTask(this));
  }

  public final void unfocus() {
    game.mainActivity.handler.post(new HideTextTask(this));
  }

  public final void rebuild() {}

  /**
   * Calls show() only when the container has no parent, so an attached panel is not added a second
   * time.
   */
  public final void layout() { if (container.getParent() == null) show(); }
}
