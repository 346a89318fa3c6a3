/*
 * Android calls filter for each edit of the field. Returning an empty string replaces the edited
 * range with nothing, and returning null accepts the edit as typed.
 */
package com.ralrevex.bbbadugix.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Drops any inserted text that is not made up entirely of ASCII letters and
 * digits.
 */
final class PanelAlphanumericFilter implements InputFilter {
  final InputPanel owner;

  PanelAlphanumericFilter(InputPanel owner) {
    this.owner = owner;
  }

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
      int dstart, int dend) {
    // A deletion passes an empty source, which fails the pattern. Returning "" then just keeps the
    // deletion, so deleting text still works.
    String input = source.toString();
    // Only the inserted text is checked. One bad character rejects the whole insertion, and an
    // empty source also fails because of the +.
    if (!Pattern.compile("^[a-zA-Z0-9]+$").matcher(input).matches()) {
      return "";
    }
    // Null keeps the insertion unchanged.
    return null;
  }
}
