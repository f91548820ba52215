/*
 * A clickable coloured span that holds the matched topic text. On click, it tags the view with
 * "topic" before calling the highlighter's listener, so the listener can see the tag. The listener
 * is read at click time, so one set after highlighting still receives clicks.
 */
package com.belvaza.topic;

import android.view.View;

import com.belvaza.ui.widget.ColorClickableSpan;

class TopicClickableSpan extends ColorClickableSpan {
    final TopicHighlighter highlighter;
    final String topic;
    
    TopicClickableSpan(TopicHighlighter highlighter, int convertedColor, int convertedBackground, boolean clickable, String matchedString) {
        super(convertedColor, convertedBackground, clickable);
        this.highlighter = highlighter;
        topic = matchedString;
    }
    
    @Override
    public void onClick(View v) {
        v.setTag("topic");
        if (highlighter.listener != null) {
            highlighter.listener.onClick(v, topic);
        }
    }
}
