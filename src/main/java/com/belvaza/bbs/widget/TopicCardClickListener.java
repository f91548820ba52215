/*
 * Handles a tap on a topic card: logs the click, then opens the topic detail screen for that
 * card's id and title.
 */
package com.belvaza.bbs.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.activity.bbs.TopicDetailActivity;

class TopicCardClickListener implements View.OnClickListener {

    final TopicCardWidget widget;

    final TopicCardResult.TopicCardItem item;

    TopicCardClickListener(TopicCardWidget widget,
            TopicCardResult.TopicCardItem item) {
        this.widget = widget;
        this.item = item;
    }

    @Override public void onClick(View v) {
        ClickLogReporter reporter = new ClickLogReporter(widget.getContext());
        // Code 1 marks a tap on the card itself; TopicCardUserClickListener logs code 3 for a tap
        // on the author part.
        reporter.logTopicCardClick(item,1);
        Intent intent = TopicDetailActivity.buildIntent(widget.getContext(),
                item.getId(),
                item.getTitle());
        widget.getContext().startActivity(intent);
    }
}
