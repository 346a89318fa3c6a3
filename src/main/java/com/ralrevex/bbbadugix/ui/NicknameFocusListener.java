/*
 * Closes the soft keyboard when the overlay's nickname field loses focus. The field is read from
 * owner at each event, so the listener follows whatever EditText the overlay holds then.
 */
package com.ralrevex.bbbadugix.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class NicknameFocusListener implements View.OnFocusChangeListener {

    final InputOverlay owner;

    NicknameFocusListener(InputOverlay parentInputOverlay) {
        owner = parentInputOverlay;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    owner.game.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // When the input method is not serving the nickname field, isActive is false and the
            // keyboard is left as it is.
            if (inputMethodManager.isActive(owner.nicknameField)) {
                inputMethodManager.hideSoftInputFromWindow(owner.nicknameField.getWindowToken(), 0);
            }
        }
    }

}
