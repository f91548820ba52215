/*
 * Opens the topic detail screen for a tapped row of the topic search list, passing the topic's id
 * and title.
 */
package com.belvaza.basebusiness.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.bbs.TopicDetailResult;
import com.belvaza.ui.activity.bbs.TopicDetailActivity;

class SearchTopicItemClickListener implements AdapterView.OnItemClickListener {

    final SearchTopicFragment fragment;

    SearchTopicItemClickListener(SearchTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions beyond the adapter's rows are skipped, so getItem is never asked past its end.
        if (pos >= fragment.adapter.getCount()) {
            return;
        }
        TopicDetailResult item = fragment.adapter.getItem(pos);
        Intent intent = TopicDetailActivity.buildIntent(fragment.getContext(),
                item.getId(), item.getTitle());
        fragment.startActivity(intent);
    }
}
