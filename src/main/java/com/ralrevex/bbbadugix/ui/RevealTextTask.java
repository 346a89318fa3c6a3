/*
 * Runnable that makes an InputPanel's inputField visible and redraws it. Unlike HideTextTask, it
 * needs inputField to be non-null.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class RevealTextTask implements Runnable {

    final InputPanel owner;

    RevealTextTask(InputPanel parentInputPanel) {
        owner = parentInputPanel;
    }

    @Override
    public final void run() {
        owner.inputField.setVisibility(View.VISIBLE);
        owner.inputField.invalidate();
    }
}
