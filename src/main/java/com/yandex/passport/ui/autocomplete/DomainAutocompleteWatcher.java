/*
 * Autocompletes the domain part of an address typed into an Editable and marks the suggested tail
 * with a ForegroundColorSpan. afterTextChanged treats everything from the span start onward as
 * suggestion: it deletes that tail, adds an '@' if there is none, appends a matching domain and
 * re-spans the added text. onSpanChanged keeps the cursor from moving into the highlighted tail.
 * Both callbacks edit the text they watch, so each uses its own flag to ignore the callbacks its
 * own edits trigger.
 */
package com.yandex.passport.ui.autocomplete;

import android.text.Editable;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

public class DomainAutocompleteWatcher implements TextWatcher, SpanWatcher {

    /**
     * Must hold at least one entry, because domains[0] is read when nothing follows the '@'.
     */
    public final String[] domains;
    public final int highlightColor;

    /**
     * Set while afterTextChanged edits the text, so the nested afterTextChanged calls those edits
     * cause return at once.
     */
    public boolean inTextChange = false;
    public boolean inSpanChange = false;

    public DomainAutocompleteWatcher(String[] domains, int highlightColor) {
        this.domains = domains;
        this.highlightColor = highlightColor;
    }

    /**
     * Returns the first domain in array order that starts with prefix, so earlier entries win
     * ties; returns null when none match.
     */
    private String findDomainWithPrefix(String prefix) {
        for (String domain : domains) {
            if (domain.startsWith(prefix)) {
                return domain;
            }
        }
        return null;
    }

    /**
     * Gives the end of the user-typed part, which is the start of the first highlight span or the
     * full length when nothing is highlighted.
     */
    private int getHighlightStart(Spannable s) {
        ForegroundColorSpan spans[] = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        if (spans != null && spans.length > 0) {
            return s.getSpanStart(spans[0]);
        }
        return s.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inTextChange)
            return;

        inTextChange = true;
        final int start = getHighlightStart(s);

        // A start of 0 means either empty text or a highlight covering everything, that is, the
        // user removed all typed characters.
        if (start == 0) {
            // Empty value. Just set it to empty
            if (s.length() > 0) {
                s.clear();
            }
        } else {
            // There is a prefix to autocomplete
            s.delete(start, s.length());
            // The search runs after the old suggestion is deleted, so only an '@' the user typed
            // is found.
            int at = TextUtils.indexOf(s, '@');
            if (at < 0) {
                // No '@' yet. Add it
                s.append('@');
                at = s.length() - 1;
            }

            int domainStart = at + 1;
            // For example, typed "ann" has start 3; '@' is appended, so domainStart is 4, and
            // since 3 <= 4 the first domain is appended and the span from 3 covers "@" plus the
            // domain.
            if (domainStart <= 0 || start <= domainStart) {
                s.append(domains[0]); // None after '@' so set the first domain
            } else {
                // Try to find a matching domain
                String typed = TextUtils.substring(s, domainStart, start);
                // For typed "ann@ab", start is 6, at is 3 and typed is "ab"; a domain starting
                // with "ab" then replaces the text after '@'.
                String autocompleted = findDomainWithPrefix(typed);
                // With no match the text stays as typed, and the span below is set with zero
                // length at the end.
                if (autocompleted != null) {
                    s.replace(domainStart, s.length(), autocompleted);
                }
            }

            // Reuses an attached span so the text never carries more than one highlight, since
            // setSpan on an attached span just moves it.
            Object spans[] = s.getSpans(0, s.length(), ForegroundColorSpan.class);
            ForegroundColorSpan span;
            if (spans != null && spans.length > 0) {
                span = (ForegroundColorSpan) spans[0];
            } else {
                span = new ForegroundColorSpan(highlightColor);
            }
            s.setSpan(span, start, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        inTextChange = false;
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {

    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {

    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        if (inSpanChange)
            return;

        // Only cursor spans are handled; the flag also stops the nested onSpanChanged that the
        // setSpan below fires.
        inSpanChange = (what == Selection.SELECTION_START || what == Selection.SELECTION_END);
        if (inSpanChange) {
            int start = getHighlightStart(text);
            // A cursor placed past the typed part is pulled back to the highlight start, so typing
            // always extends the prefix.
            if (start < nstart) { // Cursor is beyond prefix
                text.setSpan(what, start, start, Spannable.SPAN_POINT_POINT);
            }
            inSpanChange = false;
        }
    }

    /**
     * Removing the span makes the suggestion ordinary text, so the next afterTextChanged treats
     * the whole text as typed.
     */
    public void clearHighlight(Spannable s) {
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        if (spans.length > 0) {
            s.removeSpan(spans[0]);
        }
    }
}
