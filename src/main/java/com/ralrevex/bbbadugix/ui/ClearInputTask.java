package com.ralrevex.bbbadugix.ui;

final class ClearInputTask implements Runnable {
  final ConsoleView owner;

  ClearInputTask(ConsoleView owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Unlike the other tasks, this has no null check, so the input field must still exist.
    if (owner.inputField.getText().length() != 0) {
      owner.inputField.setText("");
    }
  }
}
