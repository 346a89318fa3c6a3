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
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrevex.bbbadugix.GD;

/**
 * An on-screen text log in a scroll view, with a single-line input field below
 * it, laid over the activity. All view changes after construction are posted
 * to the activity's handler.
 */
public final class ConsoleView {
  /**
   * Set only by the constructor; every method reaches the activity through it, so it must not be
   * null.
   */
  GD game = null;
  LinearLayout container = null;
  TextView logView = null;
  ScrollView scrollView = null;
  EditText inputField = null;

  /**
   * Creates the log, scroll and input views and adds them to the activity. The
   * scroll view and the input field start out invisible.
   */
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
    // The shorter and longer sides in pixels, kept before width and height become scale factors.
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
    // Left margin in layout units times the long-side factor; on a 720x1280 screen the factors are
    // 1.5 and 1.6, so 63 * 1.6 = 100 pixels.
    int start = (int) (63f * height);
    // Text size is the game's card spacing times the short-side factor.
    float textSize = game.cardSpacing * width;
    LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // width / height
    params.width = (int) (height * 421f);
    // The log box is 421 by 215 layout units; on 720x1280 that is 673 by 322 pixels.
    params.height = (int) (width * 215f);
    params.setMargins(start, (int) (width * 120), 0, 0);

    this.logView = new TextView(game.mainActivity);
    logView.setText("");
    logView.setTextSize(textSize);
    logView.setTextColor(android.graphics.Color.WHITE);
    logView.setBackgroundColor(0xFFFFFF);
    logView.layout(0, longSide, 0, shortSide);
    logView.setEms(dm.densityDpi);
    logView.setGravity(android.view.Gravity.TOP | android.view.Gravity.LEFT);
    // Each view gets its own copy of params, so resizing params below for the input field leaves
    // the log's size unchanged.
    logView.setLayoutParams(new LinearLayout.LayoutParams(params));
    logView.setTypeface(android.graphics.Typeface.MONOSPACE);
    logView.setSingleLine(false);
    logView.setVisibility(View.VISIBLE);
    logView.invalidate();

    scrollView = new ScrollView(game.mainActivity);
    scrollView.setLayoutParams(new LinearLayout.LayoutParams(params));
    scrollView.setVisibility(View.INVISIBLE);
    // The log sits inside the scroll view, so long logs scroll instead of growing the layout.
    scrollView.addView(logView);
    container.addView(scrollView);

    // Left and right padding scale with the long side, top and bottom with the short side.
    Rect padding = new Rect((int) (12.5f * height), (int) (10.00f * width),
        (int) (6.25f * height), (int) (4.66f * width));

    // width / height
    params.width = (int) (height * 338f);
    params.height = (int) (width * 40f);

    params.setMargins(start, (int) (width * 10), 0, 0);

    inputField = new EditText(game.mainActivity);
    inputField.setTextSize(textSize);
    inputField.setTextColor(android.graphics.Color.BLACK);
    inputField.setBackgroundColor(0x00000000);
    inputField.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    inputField.layout(0, 0, longSide, shortSide);
    inputField.setText("");
    // No fullscreen extract editor in landscape, and the keyboard shows a Done action that
    // ConsoleEditorListener handles.
    inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
    inputField.setEms(dm.densityDpi);
    inputField.setGravity(android.view.Gravity.TOP | android.view.Gravity.LEFT);
    inputField.setFreezesText(true);
    inputField.setLayoutParams(new LinearLayout.LayoutParams(params));
    inputField.setTypeface(android.graphics.Typeface.MONOSPACE);
    inputField.setSingleLine();
    // Typed or pasted input beyond 80 characters is cut off.
    inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(80) });
    inputField.setVisibility(View.INVISIBLE);
    inputField.clearFocus();
    inputField.invalidate();

    inputField.setOnEditorActionListener(new ConsoleEditorListener(this));
    container.addView(inputField);
    // Added on top of the current content view, so the console overlays the game screen.
    game.mainActivity.addContentView(container, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

  };

  public ConsoleView(GD game) {
    this.game = game;
  }

  /**
   * Drops the drawing caches and the references to all views.
   */
  public final void release() {
    // Tasks still queued when this runs meet the null fields, and the log, show and hide tasks
    // then do nothing.
    if (container != null) {
      container.destroyDrawingCache();
      container = null;
    }
    if (logView != null) {
      logView.destroyDrawingCache();
      logView = null;
    }
    if (scrollView != null) {
      scrollView.destroyDrawingCache();
      scrollView = null;
    }
    if (inputField != null) {
      inputField.destroyDrawingCache();
      inputField = null;
    }
  }

  /**
   * Send a String to be appended as a line to the log, which is then scrolled
   * to the bottom.
   * 
   * @param text
   *          the line to append
   */
  public final void log(String text) {
    // Posting lets any thread log; lines are appended on the handler's thread in the order posted.
    game.mainActivity.handler.post(new AppendLineTask(this, text));
  }

  /**
   * Asynchronously removes the console layout from the activity and hides its
   * views.
   */
  public final void hide() {
    game.mainActivity.handler.post(new HideConsoleTask(this));
  }

  /**
   * Asynchronously adds the console layout to the activity again.
   */
  public final void show() {
    game.mainActivity.handler.post(new ShowConsoleTask(this));
  }

  /**
   * Asynchronously shows the log, scroll and input views.
   */
  public final void showViews() {
    game.mainActivity.handler.post(new ShowViewsTask(this));
  }

  /**
   * Asynchronously post to hide the editor / text fields.
   */
  public final void hideViews() {
    game.mainActivity.handler.post(new HideViewsTask(this));
  }

  /**
   * If the input field is non-empty, post a task that replaces its content
   * with the empty String.
   */
  public final void clearInput() {
    // The empty check happens in the task, on the handler's thread.
    game.mainActivity.handler.post(new ClearInputTask(this));
  }

  /**
   * Query the value of the text field.
   * 
   * @return a Java String containing the contents of the text field.
   */
  public final String getInput() {
    // Reads the view directly rather than through the handler; throws NullPointerException before
    // build or after release.
    return inputField.getText().toString();
  }

  public final void rebuild() {}

  public final void layout() { if (container.getParent() == null) show(); }
}
