/*
 * Shows a searched school in the shared row: its logo as the icon, its name as the title and its
 * motto as the detail line.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belvaza.basebusiness.model.SearchAllResult;

/**
 * A school found by the search: logo, name and motto.
 */
public class SearchSchoolItemWidget extends SearchItemRow {

    public SearchSchoolItemWidget(Context context) {
        this(context, null);
    }

    public SearchSchoolItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When the logo or the motto is null or empty, showIcon or showDetail hides that part of the
     * row.
     */
    public void bindSchool(SearchAllResult.SearchAllSchoolModel school) {
        showIcon(school.getLogo());
        setName(school.getCustomerName());
        showDetail(school.getMotto());
    }

    /**
     * Only passes the name on to setTitle.
     */
    public void setName(CharSequence name) {
        setTitle(name);
    }
}
