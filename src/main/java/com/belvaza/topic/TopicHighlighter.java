/*
 * Base for topic highlighting: subclasses supply the regex, colours and clickability, and the
 * methods here search text case-insensitively and attach a span to each match. highlight builds a
 * new SpannableString whose spans are either clickable TopicClickableSpans or plain colour spans.
 * highlightSpans recolours an existing Spannable in place, first removing the spans returned by
 * its previous call. findMatches only collects the matched text. The pattern is recompiled from
 * getPattern() on every call.
 */
package com.belvaza.topic;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话题词高亮
 * 
 */
public abstract class TopicHighlighter implements TopicStyler {
    protected TopicClickListener listener;

    @Override
    public SpannableString highlight(CharSequence source) {
        // Null or empty input returns an empty SpannableString rather than null.
        if (TextUtils.isEmpty(source)) {
            return new SpannableString("");
        }
        Pattern pattern = Pattern.compile(getPattern(), Pattern.CASE_INSENSITIVE);
        SpannableString spannableString = new SpannableString(source);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String matchedString = matcher.group();
            if (isClickable()) {
                spannableString.setSpan(new TopicClickableSpan(this, getColor(), getBackgroundColor(), true, matchedString),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(getColor()), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    public List<Object> highlightSpans(Spannable source, List<Object> oldSpans) {
        // The old spans must be removed first, or after edits stale colour would stay over text
        // that no longer matches.
        if (oldSpans != null && oldSpans.size() > 0) {
            for (Object span : oldSpans) {
                source.removeSpan(span);
            }
        }
        List<Object> newSpans = new ArrayList<Object>();
        Pattern pattern = Pattern.compile(getPattern(), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            String matchedString = matcher.group();
            // Only colour spans are added here, even when isClickable() is true.
            ForegroundColorSpan span = new ForegroundColorSpan(getColor());
            source.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            newSpans.add(span);
        }
        // The caller should pass this list back as oldSpans on the next call.
        return newSpans;
    }

    @Override
    public void setListener(TopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public List<String> findMatches(CharSequence source) {
        // Empty input yields an empty list, and a repeated topic appears once per occurrence, in
        // text order.
        List<String> matches = new ArrayList<String>();
        if (!TextUtils.isEmpty(source)) {
            Pattern pattern = Pattern.compile(getPattern(), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(source);
            while (matcher.find()) {
                matches.add(matcher.group());
            }
        }
        return matches;
    }
}
