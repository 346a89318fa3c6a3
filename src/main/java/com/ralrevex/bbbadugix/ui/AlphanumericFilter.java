/*
 * Input filter that keeps an insertion only when every character is an ASCII letter or digit.
 * InputOverlay installs this one shared instance on all four of its fields.
 */
package com.ralrevex.bbbadugix.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AlphanumericFilter implements InputFilter {

    final InputOverlay owner;

    AlphanumericFilter(InputOverlay parentInputOverlay) {
        owner = parentInputOverlay;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern alphanumericPattern = Pattern.compile("^[a-zA-Z0-9]+$");
        Matcher alphanumericMatcher = alphanumericPattern.matcher(source);
        // Returning "" drops the whole insertion and null keeps it as typed, so pasting "ab-1"
        // inserts nothing. An empty source fails the + match, but replacing nothing with "" still
        // lets deletions through.
        if (!alphanumericMatcher.matches()) {
            return "";
        }
        return null;
    }
}
