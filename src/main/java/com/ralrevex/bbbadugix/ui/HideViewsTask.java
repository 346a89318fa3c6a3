/*
 * Posted by ConsoleView.hideViews(); makes the console views invisible but leaves the container
 * attached.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;

final class HideViewsTask implements java.lang.Runnable {
  final ConsoleView owner;

  HideViewsTask(ConsoleView owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Each view is checked on its own because release() sets them to null.
    if (owner.logView != null) {
      owner.logView.setVisibility(View.INVISIBLE);
    }
    if (owner.scrollView != null) {
      owner.scrollView.setVisibility(View.INVISIBLE);
    }
    if (owner.inputField != null) {
      owner.inputField.setVisibility(View.INVISIBLE);
    }
  }
}
