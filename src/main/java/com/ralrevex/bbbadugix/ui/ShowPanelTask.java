/*
 * Runnable that attaches an InputPanel's container to the main activity with wrap-content width
 * and height. It is the counterpart of HidePanelTask.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.ViewGroup;

final class ShowPanelTask implements Runnable {

    final InputPanel owner;

    ShowPanelTask(InputPanel parentInputPanel) {
        this.owner = parentInputPanel;
    }

    @Override
    public final void run() {
        // The container must be detached first, because a view that already has a parent cannot be
        // added again.
        if (owner.container != null) {
            // addContentView places the container over the activity's existing content rather than
            // replacing it.
            owner.game.mainActivity.addContentView(owner.container,
                    new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
