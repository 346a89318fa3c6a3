/*
 * Input filter that accepts an insertion only when it uses ASCII letters, digits, '@' and '.'.
 * InputOverlay holds one as emailFilter.
 */
package com.ralrevex.bbbadugix.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EmailCharFilter implements InputFilter {

    final InputOverlay owner;

    EmailCharFilter(InputOverlay parentInputOverlay) {
        owner = parentInputOverlay;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern emailCharPattern = Pattern.compile("^[a-zA-Z0-9@.]+$");
        Matcher emailCharMatcher = emailCharPattern.matcher(source);
        if (!emailCharMatcher.matches()) {
            return "";
        }
        return null;
    }
}
