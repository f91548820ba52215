/*
 * Fills the shared search row with a circle, either from a search model (picture, name and a line
 * of member and share counts) or from a circle detail (name only).
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belvaza.basebusiness.model.SearchAllResult;
import com.belvaza.interest.model.InterestDetail;

/**
 * A circle found by the search.
 */
public class SearchInterestItemWidget extends SearchItemRow {

    public SearchInterestItemWidget(Context context) {
        this(context, null);
    }

    public SearchInterestItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The detail line is the user count followed by its title, two spaces, then the share count
     * followed by its title.
     */
    public void bindSearchModel(SearchAllResult.SearchAllInterestModel model) {
        showIcon(model.getHeadImage());
        setTitle(model.getName());
        showDetail(model.getUserCount() + model.getUserTitle() + "  " + model.getShareCount() + model.getShareTitle());
    }

    /**
     * A detail has no picture or statistics here, so the icon and the detail line are both hidden
     * and the title sits alone.
     */
    public void bindDetail(InterestDetail detail) {
        showIcon(null);
        setTitle(detail.getName());
        showDetail(null);
    }
}
