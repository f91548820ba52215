/*
 * Inflates the empty-state layout for the user's interest circle list; it holds no views to bind,
 * so initView is empty and the caller decides when to show it.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.AbsLinearLayout;

/**
 * 显示我的兴趣圈子为空
 */
public class MyInterestEmptyWidget extends AbsLinearLayout {
    public MyInterestEmptyWidget(Context context) {
        super(context);
    }

    public MyInterestEmptyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_feed_my_empty;
    }

    @Override
    protected void initView() {
    }
}
