/*
 * Search entry bar for interests: initView attaches SerachInterestClickListener to the widget
 * itself rather than a child view, so the whole bar is the tap target.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.AbsLinearLayout;

/**
 * 兴趣搜索入口
 */
public class SerachInterestWidget extends AbsLinearLayout {

    public SerachInterestWidget(Context context) {
        super(context);
    }

    public SerachInterestWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_feed_serach;
    }

    @Override
    protected void initView() {
        this.setOnClickListener(new SerachInterestClickListener(this));
    }
}
