/*
 * Runnable posted by InputOverlay.show. It adds the overlay's container to the activity's content
 * at wrap-content size, and leaves the fields' visibility unchanged.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.ViewGroup;

final class ShowInputsTask implements Runnable {

    final InputOverlay owner;

    ShowInputsTask(InputOverlay parentInputOverlay) {
        this.owner = parentInputOverlay;
    }

    @Override
    public final void run() {
        // Adding a container that already has a parent throws, which is why layout() checks
        // getParent() before calling show().
        if (owner.container != null) {
            owner.game.mainActivity.addContentView(owner.container,
                new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
