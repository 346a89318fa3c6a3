/*
 * Posted by ConsoleView.hide(); detaches the console container from its parent and makes the log,
 * scroll and input views invisible.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.View;
import android.view.ViewManager;

final class HideConsoleTask implements Runnable {
  final ConsoleView owner;

  HideConsoleTask(ConsoleView owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // A null container means release() ran, so nothing is removed.
    if (owner.container != null) {
      ((ViewManager) owner.container.getParent()).removeView(owner.container);
      owner.logView.setVisibility(View.INVISIBLE);
      owner.scrollView.setVisibility(View.INVISIBLE);
      owner.inputField.setVisibility(View.INVISIBLE);
    }
  }
}
