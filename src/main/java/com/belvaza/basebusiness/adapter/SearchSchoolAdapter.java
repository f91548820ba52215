/*
 * Fills a list with school search results. Each row is a reused or new SearchSchoolItemWidget
 * showing the school's name with the current keyword highlighted.
 */
package com.belvaza.basebusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.basebusiness.model.SearchAllResult;
import com.belvaza.basebusiness.widget.SearchSchoolItemWidget;
import com.belvaza.topic.support.KeywordHighlighter;

public class SearchSchoolAdapter extends ArrayAdapter<SearchAllResult.SearchAllSchoolModel> {

    private KeywordHighlighter mHighlighter = new KeywordHighlighter();

    public SearchSchoolAdapter(Context context) {
        // Resource id 0 is passed because getView builds its own widget and never inflates a
        // layout.
        super(context, 0);
    }

    /**
     * Only changes the highlighter, so rows already on screen keep their old highlighting until
     * the adapter draws them again.
     */
    public void setKeyword(String keyword) {
        mHighlighter.setKeyword(keyword);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView = null;

        if (convertView == null) {
            retView = new SearchSchoolItemWidget(getContext());
        } else {
            retView = convertView;
        }

        SearchAllResult.SearchAllSchoolModel model = getItem(position);

        SearchSchoolItemWidget view = (SearchSchoolItemWidget) retView;
        view.bindSchool(model);
        view.setName(mHighlighter.highlight(model.getCustomerName()));
        // Every row but the last gets a divider, and only the first gets the extra space; with 3
        // items, dividers show at positions 0 and 1.
        view.setDividerVisible(position != getCount() -1);
        view.setSpaceVisible(position == 0);
        return retView;
    }
}
