/*
 * Runnable that takes an InputPanel's container off the screen by removing it from its parent view
 * and then makes the panel's input field invisible. ShowPanelTask adds the container back, so the
 * two must alternate.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;
import android.view.ViewManager;

final class HidePanelTask implements Runnable {

    final InputPanel owner;

    HidePanelTask(InputPanel parentInputPanel) {
        owner = parentInputPanel;
    }

    @Override
    public final void run() {
        // Removal goes through the parent, so the container must be attached. The field is hidden
        // too and stays invisible when the container is re-added.
        if (owner.container != null) {
            ((ViewManager) owner.container.getParent()).removeView(owner.container);
            if (owner.inputField != null) {
                owner.inputField.setVisibility(View.INVISIBLE);
            }
        }
    }
}
