/*
 * Closes the soft keyboard when an InputPanel's inputField loses focus. The field is read from
 * owner at each event rather than captured when the listener is built.
 */
package com.ralrevex.bbbadugix.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class MessageFocusListener implements View.OnFocusChangeListener {

    final InputPanel owner;

    MessageFocusListener(InputPanel parentInputPanel) {
        owner = parentInputPanel;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    owner.game.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // If the input method is not serving inputField, isActive is false and the keyboard is
            // left alone.
            if (inputMethodManager.isActive(owner.inputField)) {
                inputMethodManager.hideSoftInputFromWindow(owner.inputField.getWindowToken(), 0);
            }
        }
    }

}
