/*
 * Inflates the static interest-type selection tip; initViews is empty because the layout has
 * nothing to bind or wire. It extends the AbsLinearLayout from com.belvaza.common.lib.widget
 * rather than com.belvaza.ui.widget.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;

/**
 * 兴趣选择提示的widget
 */
public class InterestSelectTypeTipWidget extends AbsLinearLayout {
    public InterestSelectTypeTipWidget(Context context) {
        super(context);
    }

    public InterestSelectTypeTipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_select_type_tip;
    }

    @Override
    protected void initViews() {

    }
}
