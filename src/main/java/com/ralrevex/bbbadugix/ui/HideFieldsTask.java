/*
 * Runnable posted by InputOverlay.hideFields. It makes the overlay's four fields invisible while
 * leaving their container attached, so showFields can reveal them again without re-adding
 * anything.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class HideFieldsTask implements Runnable {

    final InputOverlay owner;

    HideFieldsTask(InputOverlay parentInputOverlay) {
        this.owner = parentInputOverlay;
    }

    @Override
    public final void run() {
        // Each field is checked separately, so if it runs after destroy() has nulled the fields it
        // does nothing.
        if (owner.accountField != null) {
            owner.accountField.setVisibility(View.INVISIBLE);
        }
        if (owner.passwordField != null) {
            owner.passwordField.setVisibility(View.INVISIBLE);
        }
        if (owner.repeatPasswordField != null) {
            owner.repeatPasswordField.setVisibility(View.INVISIBLE);
        }
        if (owner.nicknameField != null) {
            owner.nicknameField.setVisibility(View.INVISIBLE);
        }
    }
}
