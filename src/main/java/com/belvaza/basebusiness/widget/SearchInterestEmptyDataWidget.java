package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shown when a circle search finds nothing; it names the searched words.
 */
public class SearchInterestEmptyDataWidget extends SearchDefaultEmptyDataWidget {

    public SearchInterestEmptyDataWidget(Context context) {
        this(context, null);
    }

    public SearchInterestEmptyDataWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEmptyText(CharSequence keyword) {
        super.setEmptyText("没有找到与“" + keyword + "”相关的圈子");
    }
}
