/*
 * Runs on the activity's handler to append one line and a newline to the console log, then scrolls
 * to the bottom.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class AppendLineTask implements Runnable {
  private final String text;
  final ConsoleView owner;

  AppendLineTask(ConsoleView owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    // A null log view means release() ran, so the line is dropped.
    if (owner.logView != null) {
      owner.logView.append(text);
      owner.logView.append("\n");
      owner.logView.invalidate();
      owner.logView.requestLayout();
      if (owner.scrollView != null) {
        owner.scrollView.fullScroll(View.FOCUS_DOWN);
      }
    }
  }
}
