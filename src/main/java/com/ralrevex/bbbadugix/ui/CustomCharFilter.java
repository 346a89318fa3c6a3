/*
 * Input filter that keeps an insertion only when every character of source falls inside its
 * pattern's character class. Otherwise it replaces the insertion with nothing. InputOverlay
 * creates one as unicodeFilter.
 */
package com.ralrevex.bbbadugix.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CustomCharFilter implements InputFilter {

    final InputOverlay owner;

    CustomCharFilter(InputOverlay parentInputOverlay) {
        owner = parentInputOverlay;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern customCharPattern = Pattern.compile("^[\ufffd\uaf66-\ufffd\ub015\u5a9b\ufffd-\ufffd\uc4f2]+$");
        Matcher customCharMatcher = customCharPattern.matcher(source);
        // The whole source must match, so a single character outside the class discards the entire
        // paste. An empty source also returns "", which leaves deletions unchanged.
        if (!customCharMatcher.matches()) {
            return "";
        }
        return null;
    }
}
