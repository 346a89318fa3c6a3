/*
 * Posted by ConsoleView.show(), also reached from layout() when the container has no parent;
 * attaches the console container to the activity, sized to its content.
 */
package com.ralrevex.bbbadugix.ui;

import android.view.ViewGroup;

final class ShowConsoleTask implements Runnable {
  final ConsoleView owner;

  ShowConsoleTask(ConsoleView owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (owner.container != null) {
      owner.game.mainActivity.addContentView(owner.container,
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
    }
  }
}
