/*
 * Passes the tapped topic on the select screen to the activity's returnSelectedTopic.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.bbs.TopicItem;

class TopicSelectItemClickListener implements AdapterView.OnItemClickListener {
    final TopicSelectActivity activity;

    TopicSelectItemClickListener(TopicSelectActivity reference) {
        activity = reference;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one, so list row 1 maps to adapter topic 0.
        position = position - 1;
        TopicItem topic = activity.adapter.getTopicItem(position);
        activity.returnSelectedTopic(topic);
    }
}
