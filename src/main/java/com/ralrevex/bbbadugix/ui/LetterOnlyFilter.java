/*
 * Input filter that accepts an insertion only when it consists entirely of ASCII letters a-z and
 * A-Z. InputOverlay holds one as letterFilter.
 */
package com.ralrevex.bbbadugix.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LetterOnlyFilter implements InputFilter {

    final InputOverlay owner;

    LetterOnlyFilter(InputOverlay parentInputOverlay) {
        owner = parentInputOverlay;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern letterOnlyPattern = Pattern.compile("^[a-zA-Z]+$");
        Matcher letterOnlyMatcher = letterOnlyPattern.matcher(source);
        // "abc" returns null and is kept. "ab1" returns "", so nothing is inserted. An empty
        // source also returns "", which leaves deletions as they are.
        if (!letterOnlyMatcher.matches()) {
            return "";
        }
        return null;
    }
}
