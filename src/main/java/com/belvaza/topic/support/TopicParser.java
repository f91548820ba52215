package com.belvaza.topic.support;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the topics ("#name#") in a post's text, and colours them while the post is written.
 */
public class TopicParser {
    private static final Pattern TOPIC = Pattern.compile("#[^#\\n]+#");
    private static final int TOPIC_COLOR = Color.parseColor("#3B8CD9");

    /** Writes full-width "＃" as "#" so that topics typed either way are found. */
    public String formatContent(String content) {
        return content == null ? null : content.replace('＃', '#');
    }

    /** The topics in order of first appearance, each once, with their "#" marks. */
    public List<String> extractTopics(String content) {
        List<String> topics = new ArrayList<String>();
        if (content == null) {
            return topics;
        }
        Matcher matcher = TOPIC.matcher(content);
        while (matcher.find()) {
            String topic = matcher.group();
            if (!topics.contains(topic)) {
                topics.add(topic);
            }
        }
        return topics;
    }

    /**
     * Colours the topics of the text being edited: the spans of the previous pass are removed and
     * the new ones returned, to be passed back on the next change.
     */
    public List<Object> parseTopics(Spannable text, List<Object> oldSpans) {
        if (oldSpans != null) {
            for (Object span : oldSpans) {
                text.removeSpan(span);
            }
        }
        List<Object> spans = new ArrayList<Object>();
        Matcher matcher = TOPIC.matcher(text);
        while (matcher.find()) {
            ForegroundColorSpan span = new ForegroundColorSpan(TOPIC_COLOR);
            text.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans.add(span);
        }
        return spans;
    }
}
