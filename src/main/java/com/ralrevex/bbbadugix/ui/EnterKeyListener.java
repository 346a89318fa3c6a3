/*
 * Key listener for an InputPanel field. It consumes the Enter key-down so the field does not act
 * on it, and calls GD.hideKeyboard at least once for every key event it receives.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.KeyEvent;
import android.view.View;

import com.ralrevex.bbbadugix.GD;

final class EnterKeyListener implements View.OnKeyListener {

    final InputPanel owner;

    EnterKeyListener(InputPanel parentInputPanel) {
        owner = parentInputPanel;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            GD.hideKeyboard();
        }
        // Enter down returns true, which stops the view from handling it. Every other event
        // reaches the end and returns false, leaving it to the field.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    return true;
                default: GD.hideKeyboard();
            }
        }
        GD.hideKeyboard();
        return false;
    }
}
