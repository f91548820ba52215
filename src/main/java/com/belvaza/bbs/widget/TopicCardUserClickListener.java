/*
 * Handles a tap on the author area of a topic card: logs it and opens the author's home page.
 */
package com.belvaza.bbs.widget;

import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.service.ClickLogReporter;

class TopicCardUserClickListener implements View.OnClickListener {
    final TopicCardWidget widget;

    final TopicCardResult.TopicCardItem item;

    TopicCardUserClickListener(TopicCardWidget widget,
            TopicCardResult.TopicCardItem item) {
        this.widget = widget;
        this.item = item;
    }

    @Override public void onClick(View v) {
        // Cards without a user do nothing on tap and log no click. getUserId() is unboxed below,
        // so it must not be null.
        if(item.getUser()!=null){

            ClickLogReporter reporter = new ClickLogReporter(widget.getContext());
            reporter.logTopicCardClick(item,3);
            HomePageActivity.start(widget.getContext(),item.getUser().getUserId().longValue());
        }
    }
}
