package com.ralrevex.bbbadugix.ui;

final class ClearInputTask implements Runnable {
  final ConsoleView owner;

  ClearInputTask(ConsoleView owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Like the other tasks, this does nothing after release.
    if (owner.inputField != null && owner.inputField.getText().length() != 0) {
      owner.inputField.setText("");
    }
  }
}
