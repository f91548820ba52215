/*
 * Exercises topic parsing and keyword highlighting on Android text types, so it runs under
 * Robolectric. Topics are words between # marks. The parser turns full-width marks into plain ones
 * and lists each topic once. It recolours a growing text when it is given back the span list it
 * returned last time. The highlighter marks a keyword without regard to case.
 */
package com.belvaza.topic.support;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Topics are found in a post's text (full-width marks too, each topic once) and coloured while it
 * is typed, and search results mark every occurrence of the keyword whatever its case.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSupportTest {

    @Test
    public void topicsAreFoundOnceEachWithFullWidthMarks() {
        TopicParser parser = new TopicParser();
        // Both ＃ marks become #, so the second 毕业季 becomes the same topic as the first, and
        // extractTopics lists it once, in the order first seen.
        String content = parser.formatContent("去看#毕业季#吧，＃毕业季＃和#篮球#");
        assertEquals("去看#毕业季#吧，#毕业季#和#篮球#", content);
        assertEquals(Arrays.asList("#毕业季#", "#篮球#"), parser.extractTopics(content));
    }

    @Test
    public void topicsBeingTypedAreColouredAgainOnEachChange() {
        TopicParser parser = new TopicParser();
        SpannableStringBuilder text = new SpannableStringBuilder("#毕业季# 你好");
        List<Object> spans = parser.parseTopics(text, null);
        assertEquals(1, spans.size());
        text.append(" #篮球#");
        // Handing the previous list back leaves one colour span per topic in the text, two in all
        // rather than three, so the old span is not doubled.
        spans = parser.parseTopics(text, spans);
        assertEquals(2, spans.size());
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void keywordIsMarkedWhereverItOccurs() {
        KeywordHighlighter highlighter = new KeywordHighlighter();
        highlighter.setKeyword("ab");
        SpannableString span = highlighter.highlight("xAbyab");
        ForegroundColorSpan[] spans = span.getSpans(0, span.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // Matching ignores case: "Ab" at index 1 of "xAbyab" is marked as well as "ab" at index 4.
        assertEquals(1, span.getSpanStart(spans[0]));
        assertEquals(4, span.getSpanStart(spans[1]));

        highlighter.setKeyword(null);
        // With the keyword cleared, highlight still returns the text, but with no colour spans.
        assertEquals(0, highlighter.highlight("xAbyab").getSpans(0, 6, ForegroundColorSpan.class).length);
    }
}
