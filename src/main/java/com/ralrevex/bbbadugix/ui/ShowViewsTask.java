/*
 * Posted by ConsoleView.showViews(); makes the log, scroll and input views visible, undoing
 * HideViewsTask.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class ShowViewsTask implements Runnable {
  final ConsoleView owner;

  ShowViewsTask(ConsoleView owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Views set to null by release() are skipped; invalidate() makes each shown view redraw.
    if (owner.logView != null) {
      owner.logView.setVisibility(View.VISIBLE);
      owner.logView.invalidate();
    }
    if (owner.scrollView != null) {
      owner.scrollView.setVisibility(View.VISIBLE);
      owner.scrollView.invalidate();
    }
    if (owner.inputField != null) {
      owner.inputField.setVisibility(View.VISIBLE);
      owner.inputField.invalidate();
    }
  }
}
