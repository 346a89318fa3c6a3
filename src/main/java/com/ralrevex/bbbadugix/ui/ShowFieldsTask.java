/*
 * Runnable posted by InputOverlay.showFields. It makes each non-null overlay field visible and
 * invalidates it so it redraws. It changes only visibility, so the container must already be
 * attached for the fields to show on screen.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class ShowFieldsTask implements Runnable {

    final InputOverlay owner;

    ShowFieldsTask(InputOverlay parentInputOverlay) {
        this.owner = parentInputOverlay;
    }

    @Override
    public final void run() {
        // Each field is tested separately, so after destroy() has nulled them the task does
        // nothing.
        if (owner.accountField != null) {
            owner.accountField.setVisibility(View.VISIBLE);
            owner.accountField.invalidate();
        }
        if (owner.passwordField != null) {
            owner.passwordField.setVisibility(View.VISIBLE);
            owner.passwordField.invalidate();
        }
        if (owner.repeatPasswordField != null) {
            owner.repeatPasswordField.setVisibility(View.VISIBLE);
            owner.repeatPasswordField.invalidate();
        }
        if (owner.nicknameField != null) {
            owner.nicknameField.setVisibility(View.VISIBLE);
            owner.nicknameField.invalidate();
        }
    }
}
