/*
 * Shows a topic in the shared search row, either from a search model with its picture and
 * statistics, or from a topic detail with the title only.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belvaza.basebusiness.model.SearchAllResult;
import com.belvaza.rest.entities.bbs.TopicDetailResult;

/**
 * A topic found by the search.
 */
public class SearchTopicItemWidget extends SearchItemRow {

    public SearchTopicItemWidget(Context context) {
        this(context, null);
    }

    public SearchTopicItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTopicModel(SearchAllResult.SearchAllTopicModel model) {
        showIcon(model.getPhotosPath());
        setTitle(model.getTitle());
        // With 5 shares and 120 views the line reads "5条分享  120次浏览".
        showDetail(model.getShareCount() + "条分享  " + model.getPv() + "次浏览");
    }

    /**
     * Shows only the title: passing null hides both the icon and the detail line.
     */
    public void bindTopicDetail(TopicDetailResult detail) {
        showIcon(null);
        setTitle(detail.getTitle());
        showDetail(null);
    }
}
