/*
 * Builds one TextView in a transparent container. The strip spans the display's full longer side,
 * sits in the last 20 units of an 800x480 reference layout, and is added hidden over the
 * activity's content. create() must run before the other methods. The rest only post runnables
 * that carry this banner, and start() posts nothing when game.lastMessage is empty.
 */
package com.ralrevex.bbbadugix.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.bbbadugix.GD;

/**
 * Scrolling one-line text strip along the bottom edge, laid over the activity's content. Every
 * change after create() is posted to mainActivity.handler.
 */
public final class MarqueeBanner {
    GD game = null;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the banner must be
     * constructed on a thread that has one.
     */
    public Handler handler = new Handler();
    LinearLayout container = null;
    TextView textView = null;

    public MarqueeBanner(GD parentGD) {
        this.game = parentGD;
    }

    public final void create() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.game.mainActivity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        // width ends up as the shorter side, height as the longer one
        if (width >= height)
        {
            int tmp = width;
            width = height;
            height = tmp;
        }

        // scale against an 800x480 reference layout
        float scaleX = height / 800.0f;
        // For a 1280x720 display the swap yields scaleX 1.6 and scaleY 1.5 in either orientation.
        float scaleY = width / 480.0f;

        container = new LinearLayout(this.game.mainActivity);
        container.setBackgroundColor(0x00FFFFFF);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setFocusable(false);

        float targetTextSize = game.cardSpacing * scaleY;

        ViewGroup.MarginLayoutParams lParams  = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full reference width, 20 units tall: 1280 by 30 px in that example.
        lParams.width  = (int) (scaleX * 800.0f);
        lParams.height = (int) (20.0f * scaleY);
        // A 460-unit top margin puts the 20-unit strip flush with the bottom edge: 690 px down,
        // and 690 + 30 = 720.
        lParams.setMargins((int) (0.0f * scaleX), (int) (460.0f * scaleY), 0, 0);

        textView = new TextView(game.mainActivity);

        textView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        textView.setText("");
        textView.setTextSize(targetTextSize);
        // Alpha 0xAF leaves the white text partly translucent.
        textView.setTextColor(0xAFFFFFFF);

        textView.layout(0, height, 0, width);
        textView.setEms(metrics.densityDpi);
        textView.setGravity(Gravity.TOP | Gravity.LEFT);
        textView.setText("");
        textView.setFocusable(true);
        textView.setSingleLine(true);
        // A marquee scrolls only while the view is selected or focused. setSelected(true) starts
        // it without taking focus, and a repeat limit of -1 keeps it looping.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
        textView.setHorizontallyScrolling(true);
        textView.setFocusableInTouchMode(true);

        LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(lParams);
        textView.setLayoutParams(lParams1);
        textView.setVisibility(View.INVISIBLE);

        container.addView(textView);
        this.game.mainActivity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setText(final String str) {
        // Hands str to a SetTextRunnable on mainActivity.handler; the TextView is not touched
        // during this call.
        this.game.mainActivity.handler.post(new SetTextRunnable(this, str));
    }

    /**
     * Frees drawing caches and nulls both references. The container is not removed from its parent
     * here.
     */
    public final void destroy() {
        if (container != null) {
            container.destroyDrawingCache();
            container = null;
        }
        if (textView!= null) {
            textView.destroyDrawingCache();
            textView = null;
        }
    }

    public final void hide() {
        this.game.mainActivity.handler.post(new HideBannerRunnable(this));
    }

    public final void show() {
        this.game.mainActivity.handler.post(new AddViewRunnable(this));
    }

    public final void hideText() {
        this.game.mainActivity.handler.post(new HideViewRunnable(this));
    }

    public final void start() {
        // With an empty lastMessage nothing is posted, so start() leaves the banner as it is.
        if (game.lastMessage.length() > 0) {
            game.mainActivity.handler.post(new MarqueeTextRunnable(this));
        }
    }

    public final void stop() {
        game.mainActivity.handler.post(new HideTextRunnable(this));
    }

    public final void rebuild() {}

    /**
     * Calls show() only when the container has no parent, so an attached banner is not added
     * twice. Requires create() to have run.
     */
    public final void layout() { if (container.getParent() == null) show(); }
}
