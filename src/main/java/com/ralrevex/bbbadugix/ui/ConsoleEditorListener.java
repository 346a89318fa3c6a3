/*
 * Editor-action listener that ConsoleView.build() attaches to the console's input field.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Calls the input panel's focus() when the console's Done action fires.
 */
final class ConsoleEditorListener implements TextView.OnEditorActionListener {
  final ConsoleView owner;

  ConsoleEditorListener(ConsoleView owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onEditorAction(TextView view, int action, KeyEvent event) {
    if (action == EditorInfo.IME_ACTION_DONE) {
      owner.game.mainActivity.accountInputPanel.focus();
    }
    // Returning false leaves the action unconsumed, so the editor's default Done handling still
    // runs.
    return false;
  }

}
