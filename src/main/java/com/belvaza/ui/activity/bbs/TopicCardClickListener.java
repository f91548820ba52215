/*
 * Handles a click on a topic card in the BBS list. It logs the click, then asks the adapter to
 * close that card.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.bbs.widget.TopicCardWidget;
import com.belvaza.service.ClickLogReporter;

class TopicCardClickListener
        implements View.OnClickListener {

    final BbsListAdapter adapter;
    final TopicCardResult.TopicCardItem item;
    final TopicCardWidget widget;

    TopicCardClickListener(BbsListAdapter adapter, TopicCardResult.TopicCardItem item,
                           TopicCardWidget widget) {
        this.adapter = adapter;
        this.item = item;
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        // The click is logged with the item and the value 2 before the card is closed, so the
        // widget and item are still the ones that were shown.
        new ClickLogReporter().logTopicCardClick(this.item, 2);
        this.adapter.closeTopicCard(this.widget, this.item);
    }
}
