/*
 * A collapsible text view that colours "#name#" topics and opens one when it is tapped. init
 * attaches a click listener to the highlighter and installs it as the topic processor. A tap calls
 * openTopic, which maps the tapped mark to an entry of the list from setTopic. Most setters just
 * forward to the base class under other names.
 */
package com.belvaza.topic.support;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsTopicInfo;
import com.belvaza.topic.TopicClickListener;
import com.belvaza.topic.TopicHighlighter;
import com.belvaza.ui.activity.bbs.TopicDetailActivity;
import com.belvaza.ui.widget.ellipsizeTextView;

import java.util.List;

/**
 * Post text that is cut to its line limit, shows emoji through its span provider and marks the
 * topics ("#name#") of the post; tapping a topic opens that topic. The n-th topic mark in the
 * text stands for the n-th topic of the post.
 */
public class TopicTextView extends ellipsizeTextView {
    /**
     * The same pattern that TopicParser uses, so both find the same marks.
     */
    private static final String TOPIC_PATTERN = "#[^#\\n]+#";

    private List<BbsTopicInfo> topics;

    /**
     * Created with each instance, so each view has its own highlighter and listener.
     */
    private final TopicHighlighter highlighter = new TopicHighlighter() {
        @Override
        public int getColor() {
            return Color.parseColor("#3B8CD9");
        }

        @Override
        public int getBackgroundColor() {
            return Color.TRANSPARENT;
        }

        @Override
        public boolean isClickable() {
            // Must stay true, or taps never reach the listener set in init.
            return true;
        }

        @Override
        public String getPattern() {
            return TOPIC_PATTERN;
        }
    };

    public TopicTextView(Context context) {
        super(context);
        init();
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        highlighter.setListener(new TopicClickListener() {
            @Override
            public void onClick(View v, String topic, Object... params) {
                openTopic(topic);
            }
        });
        // Installed at construction, so topics are active until setTopicEnabled(false) is called.
        setTopicProcessor(highlighter);
    }

    final void openTopic(String topic) {
        if (topics == null) {
            return;
        }
        // Marks are numbered by first appearance, with repeats dropped. For "#a# x #b# #a#" the
        // marks are [#a#, #b#], so tapping #b# gives index 1 and opens topics.get(1).
        List<String> marks = new TopicParser().extractTopics(getText().toString());
        int index = marks.indexOf(topic);
        // Nothing opens when setTopic was never called, the mark is not found, or the list has
        // fewer topics than marks.
        if (index >= 0 && index < topics.size()) {
            getContext().startActivity(TopicDetailActivity.buildIntent(getContext(),
                    topics.get(index).getTopicId(), topic));
        }
    }

    public void setTopic(List<BbsTopicInfo> topics) {
        this.topics = topics;
    }

    public void setTopicEnabled(boolean enabled) {
        // Passing null turns off both the colouring and the taps.
        setTopicProcessor(enabled ? highlighter : null);
    }

    /**
     * Only an alias: it also turns taps on and off, not just colour.
     */
    public void setHighlightEnabled(boolean enabled) {
        setTopicEnabled(enabled);
    }

    public void setContentText(CharSequence text) {
        // Null becomes "", so the view is cleared, not left as it was.
        setTextSafely(text == null ? "" : text);
    }

    public void setContent(String text) {
        setContentText(text);
    }

    /**
     * Both this and setExpandVisibilityListener go through addListener.
     */
    public void setEllipsizeListener(EllipsizeListener listener) {
        addListener(listener);
    }

    public void setExpandVisibilityListener(EllipsizeListener listener) {
        addListener(listener);
    }

    /**
     * Both this and setEmojiProvider call setSpanProvider, so whichever runs last wins.
     */
    public void setTextProvider(SpanProvider provider) {
        setSpanProvider(provider);
    }

    public void setEmojiProvider(SpanProvider provider) {
        setSpanProvider(provider);
    }

    public void setCollapseEnabled(boolean enabled) {
        setEllipsizeEnabled(enabled);
    }

    /** Shows the whole text, without cutting it to the line limit. */
    public void setShowAll(boolean showAll) {
        // Inverted: true turns cutting off, false turns it back on.
        setEllipsizeEnabled(!showAll);
    }
}
