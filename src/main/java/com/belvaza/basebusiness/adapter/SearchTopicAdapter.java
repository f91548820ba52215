/*
 * Uses the same recycling pattern for topic search hits: each row binds a TopicDetailResult and
 * shows its title with the keyword highlighted.
 */
package com.belvaza.basebusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.basebusiness.widget.SearchTopicItemWidget;
import com.belvaza.rest.entities.bbs.TopicDetailResult;
import com.belvaza.topic.support.KeywordHighlighter;

public class SearchTopicAdapter extends ArrayAdapter<TopicDetailResult> {

    private KeywordHighlighter mHighlighter = new KeywordHighlighter();

    public SearchTopicAdapter(Context context) {
        // Layout resource 0 is passed, since the rows are SearchTopicItemWidget instances built in
        // code.
        super(context, 0);
    }

    public void setKeyword(String keyword) {
        mHighlighter.setKeyword(keyword);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView = null;

        if (convertView == null) {
            retView = new SearchTopicItemWidget(getContext());
        } else {
            retView = convertView;
        }

        TopicDetailResult model = getItem(position);

        // The cast assumes each recycled view came from this adapter, so convertView is a
        // SearchTopicItemWidget.
        SearchTopicItemWidget view = (SearchTopicItemWidget) retView;
        view.bindTopicDetail(model);
        view.setTitle(mHighlighter.highlight(model.getTitle()));
        // The last row drops its divider and only row 0 gets the leading space; a one-item list
        // shows the space but no divider.
        view.setDividerVisible(position != getCount() -1);
        view.setSpaceVisible(position == 0);
        return retView;
    }
}
