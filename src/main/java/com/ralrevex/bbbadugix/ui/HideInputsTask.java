/*
 * Runnable posted by InputOverlay.hide. It detaches the overlay's container from its parent, then
 * makes the four fields invisible. A later ShowInputsTask therefore re-attaches them hidden, until
 * showFields runs.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;
import android.view.ViewManager;

final class HideInputsTask implements Runnable {

    final InputOverlay owner;

    HideInputsTask(InputOverlay parentInputOverlay) {
        this.owner = parentInputOverlay;
    }

    @Override
    public final void run() {
        // The container must currently have a parent, because that parent is cast to ViewManager
        // and asked to remove it. After destroy() the container is null and nothing is done.
        if (owner.container != null) {
            ((ViewManager) owner.container.getParent()).removeView(owner.container);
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
}
