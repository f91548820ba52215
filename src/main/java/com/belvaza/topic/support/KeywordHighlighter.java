/*
 * Builds a styled copy of a text in which each keyword match is coloured. setKeyword must be
 * called first; with no keyword, the text comes back unstyled.
 */
package com.belvaza.topic.support;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours every occurrence of the search keyword in a result text (ignoring case).
 */
public class KeywordHighlighter {
    /**
     * Parsed once, when the class loads, and shared by every instance.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF6A3C");

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SpannableString highlight(CharSequence text) {
        if (text == null) {
            // Null input gives an empty string, never null, so callers can always set the result.
            return new SpannableString("");
        }
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        // Both sides are lowercased with the same locale, so a match in the folded copy gives the
        // offsets to style in the original.
        String source = text.toString().toLowerCase(Locale.getDefault());
        String key = keyword.toLowerCase(Locale.getDefault());
        int index = source.indexOf(key);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so matches never overlap: "aaa" with key
            // "aa" colours only 0 to 2.
            index = source.indexOf(key, index + key.length());
        }
        return span;
    }
}
