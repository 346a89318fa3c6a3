/*
 * Builds four single-line text fields for account, password, repeated password and nickname. They
 * are stacked in a transparent vertical container over the activity's content, and positioned from
 * an 800x480 reference layout scaled to the display. create() must run first: it builds the views,
 * attaches the container and leaves every field invisible. show() and hide() attach and detach the
 * container, and showFields() and hideFields() toggle the fields. Each of these posts a task to
 * mainActivity.handler instead of touching views directly. The tasks and focus listeners read this
 * object's package-private fields, and after destroy() nulls them the tasks skip their work.
 */
package com.ralrevex.bbbadugix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrevex.bbbadugix.GD;

public final class InputOverlay {
    /**
     * Supplies mainActivity for context, system services and the posting handler, and cardSpacing
     * for the text size.
     */
    GD game = null;
    /**
     * Parent of the four fields. It is null before create() and after destroy().
     */
    LinearLayout container = null;

    /**
     * Filled by create() and read directly by the show, hide and focus-listener classes of this
     * package.
     */
    EditText accountField = null, passwordField = null, repeatPasswordField = null, nicknameField = null;
    /**
     * Each filter keeps a back-reference to this overlay. Filter objects are shared, so the
     * alphanumericFilter instance sits on every field create() builds.
     */
    public InputFilter letterFilter = new LetterOnlyFilter(this);
    public InputFilter alphanumericFilter = new AlphanumericFilter(this);
    public InputFilter digitFilter = new DigitOnlyFilter(this);
    public InputFilter emailFilter = new EmailCharFilter(this);
    public InputFilter unicodeFilter = new CustomCharFilter(this);

    public InputOverlay(GD parentGD) {
        this.game = parentGD;
    }

    public final void create() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.game.mainActivity.getSystemService(Context.WINDOW_SERVICE);
        // metrics is read only for densityDpi, which is passed to setEms on each field.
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
        // For a 1280x720 display, the swap gives width 720 and height 1280, so scaleX = 1.6 and
        // scaleY = 1.5 in either orientation.
        float scaleY = width / 480.0f;

        container = new LinearLayout(this.game.mainActivity);
        // Alpha 0 means the container draws nothing behind the fields.
        container.setBackgroundColor(0x00FFFFFF);
        container.setOrientation(LinearLayout.VERTICAL);
        // The container takes no focus, leaving focus to the fields.
        container.setFocusable(false);

        // All four fields share this left margin of 340 reference units, which is 544 px at scaleX
        // 1.6.
        int visibleLeft        = (int)(340.0f * scaleX);

        // setTextSize reads this value in scaled pixels.
        float textSize = game.cardSpacing * scaleY;

        ViewGroup.MarginLayoutParams lParams  = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One size template of 198 by 25 reference units. In the 1280x720 example, 316.8 and 37.5
        // truncate to 316 by 37 px.
        lParams.width  = (int) (198.0f * scaleX);
        lParams.height = (int) (25.0f * scaleY);
        // Left padding is 12.5 units, right 6.25 and bottom 4.66, shared by all fields.
        Rect padding = new Rect((int) (12.5f * scaleX), 0,
            (int) (scaleX * 6.25f), (int) (4.66f * scaleY));

        // The account and nickname fields use maxLengths[0] and both password fields use
        // maxLengths[1], so each field allows 15 characters.
        int[] maxLengths = { 15, 15, 15, 20 };
        // The first field sits 187 reference units from the top (280 px at scaleY 1.5). Each later
        // field gets a 16-unit gap from the one above.
        lParams.setMargins(visibleLeft, (int) (187.0f * scaleY), 0, 0);
        accountField = new EditText(game.mainActivity);

        accountField.setTextSize(textSize);
        accountField.setTextColor(Color.WHITE);
        accountField.setBackgroundColor(0x3F000000);
        accountField.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        accountField.layout(0, 0, height, width);
        accountField.setText("");
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from replacing the screen with a full-screen
        // editor in landscape. The action key shows Done.
        accountField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        accountField.setEms(metrics.densityDpi);
        accountField.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        accountField.setFreezesText(true);

        // lParams is one mutable template whose margins change before each field. Copying it into
        // a fresh LinearLayout.LayoutParams fixes this field's margins, so later setMargins calls
        // do not move it.
        LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(lParams);
        accountField.setLayoutParams(lParams1);
        accountField.setTypeface(Typeface.MONOSPACE);
        accountField.setSingleLine();
        // Filters apply in order. An insertion with any character outside A-Z, a-z and 0-9 is
        // dropped first, then LengthFilter trims what remains to fit 15 characters.
        accountField.setFilters(new InputFilter[] {
                alphanumericFilter,
                new InputFilter.LengthFilter(maxLengths[0])
        });
        // Fields start hidden and unfocused; ShowFieldsTask reveals them.
        accountField.setVisibility(View.INVISIBLE);
        accountField.clearFocus();
        accountField.invalidate();
        // Closes the keyboard when this field loses focus. Each field gets its own listener that
        // reads its own field.
        accountField.setOnFocusChangeListener(new AccountFocusListener(this));

        container.addView(accountField);

        // 16 reference units below the account field, which is 24 px at scaleY 1.5.
        lParams.setMargins(visibleLeft, (int) (16.0f * scaleY), 0, 0);
        passwordField = new EditText(this.game.mainActivity);
        passwordField.setTextSize(textSize);
        passwordField.setTextColor(Color.WHITE);
        passwordField.setBackgroundColor(0x3F000000);
        passwordField.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        passwordField.layout(0, 0, height, width);
        passwordField.setText("");
        passwordField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        passwordField.setEms(metrics.densityDpi);
        passwordField.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        passwordField.setFreezesText(true);

        lParams1 = new LinearLayout.LayoutParams(lParams);
        passwordField.setLayoutParams(lParams1);
        passwordField.setTypeface(Typeface.MONOSPACE);
        passwordField.setSingleLine();
        passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // PasswordTransformationMethod shows each character masked on screen; the text returned by
        // getText() is unchanged.
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        passwordField.setFilters(new InputFilter[] {
                alphanumericFilter,
                new InputFilter.LengthFilter(maxLengths[1])
        });
        passwordField.setVisibility(View.INVISIBLE);
        passwordField.clearFocus();
        passwordField.invalidate();
        passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));

        container.addView(passwordField);

        lParams.setMargins(visibleLeft, (int) (16.0f * scaleY), 0, 0);
        repeatPasswordField = new EditText(this.game.mainActivity);
        repeatPasswordField.setTextSize(textSize);
        repeatPasswordField.setTextColor(Color.WHITE);
        repeatPasswordField.setBackgroundColor(0x3F000000);
        repeatPasswordField.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        repeatPasswordField.layout(0, 0, height, width);
        repeatPasswordField.setText("");
        repeatPasswordField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        repeatPasswordField.setEms(metrics.densityDpi);
        repeatPasswordField.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        repeatPasswordField.setFreezesText(true);

        lParams1 = new LinearLayout.LayoutParams(lParams);
        repeatPasswordField.setLayoutParams(lParams1);
        repeatPasswordField.setTypeface(Typeface.MONOSPACE);
        repeatPasswordField.setSingleLine();
        repeatPasswordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        repeatPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        repeatPasswordField.setFilters(new InputFilter[] {
                alphanumericFilter,
                new InputFilter.LengthFilter(maxLengths[1])
        });
        repeatPasswordField.setVisibility(View.INVISIBLE);
        repeatPasswordField.clearFocus();
        repeatPasswordField.invalidate();
        // This field's own listener closes the keyboard when it loses focus.
        repeatPasswordField.setOnFocusChangeListener(new RepeatPasswordFocusListener(this));

        container.addView(repeatPasswordField);

        lParams.setMargins(visibleLeft, (int) (scaleY * 16.0f), 0, 0);
        nicknameField = new EditText(this.game.mainActivity);
        nicknameField.setTextSize(textSize);
        nicknameField.setTextColor(Color.WHITE);
        nicknameField.setBackgroundColor(0x3F000000);
        nicknameField.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        nicknameField.layout(0, 0, height, width);
        nicknameField.setText("");
        nicknameField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        nicknameField.setEms(metrics.densityDpi);
        nicknameField.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        nicknameField.setFreezesText(true);

        lParams1 = new LinearLayout.LayoutParams(lParams);
        nicknameField.setLayoutParams(lParams1);
        nicknameField.setTypeface(Typeface.MONOSPACE);
        nicknameField.setSingleLine();
        // Same 15-character limit and character set as the account field.
        nicknameField.setFilters(new InputFilter[] {
                alphanumericFilter,
                new InputFilter.LengthFilter(maxLengths[0])
        });
        nicknameField.setVisibility(View.INVISIBLE);
        nicknameField.clearFocus();
        nicknameField.invalidate();
        nicknameField.setOnFocusChangeListener(new NicknameFocusListener(this));

        container.addView(nicknameField);
        // The container is attached here, so a later show() adds it a second time unless hide()
        // has already detached it.
        this.game.mainActivity.addContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Frees each view's drawing cache and nulls the reference. It does not remove the container
     * from its parent. Tasks that run afterwards find nulls and skip their view changes.
     */
    public final void destroy() {
        if (container != null) {
            container.destroyDrawingCache();
            container = null;
        }
        if (accountField != null) {
            accountField.destroyDrawingCache();
            accountField = null;
        }
        if (passwordField != null) {
            passwordField.destroyDrawingCache();
            passwordField = null;
        }
        if (repeatPasswordField != null) {
            repeatPasswordField.destroyDrawingCache();
            repeatPasswordField = null;
        }
        if (nicknameField != null) {
            nicknameField.destroyDrawingCache();
            nicknameField = null;
        }
    }

    public final void hide() {
        // Posted, so the container is detached and the fields hidden later on the handler's
        // thread, not during this call.
        game.mainActivity.handler.post(new HideInputsTask(this));
    }

    public final void show() {
        // Re-attaches the container without changing field visibility. The container must not
        // still have a parent when the task runs.
        game.mainActivity.handler.post(new ShowInputsTask(this));
    }

    public final void showFields() {
        // Makes every non-null field visible. The container must already be attached for them to
        // appear.
        game.mainActivity.handler.post(new ShowFieldsTask(this));
    }

    public final void hideFields() {
        // Hides the fields but keeps the container attached, unlike hide().
        game.mainActivity.handler.post(new HideFieldsTask(this));
    }

    public final void rebuild() {}

    /**
     * Re-attaches only when something has detached the container, for example hide(); an attached
     * container is left alone. create() must have run first.
     */
    public final void layout() { if (container.getParent() == null) show(); }
}
