/*
 * Input filter that accepts an insertion only when it is made entirely of ASCII digits 0-9.
 * InputOverlay holds one as digitFilter.
 */
package com.ralrevex.bbbadugix.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DigitOnlyFilter implements InputFilter {

    final InputOverlay owner;

    DigitOnlyFilter(InputOverlay parentInputOverlay) {
        owner = parentInputOverlay;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern digitOnlyPattern = Pattern.compile("^[0-9]+$");
        Matcher digitOnlyMatcher = digitOnlyPattern.matcher(source);
        // "42" returns null and is inserted as typed. "4a2" returns "", so nothing is inserted,
        // not even its digits.
        if (!digitOnlyMatcher.matches()) {
            return "";
        }
        return null;
    }
}
