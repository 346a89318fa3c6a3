/*
 * Runnable that makes an InputPanel's inputField invisible, and does nothing when that field is
 * null.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class HideTextTask implements Runnable {

    final InputPanel owner;

    HideTextTask(InputPanel parentInputPanel) {
        owner = parentInputPanel;
    }

    @Override
    public final void run() {
        if (owner.inputField != null) {
            owner.inputField.setVisibility(View.INVISIBLE);
        }
    }
}
