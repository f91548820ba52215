package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sub-app tile in the all-apps list: the home grid tile, whose whole layout takes the clicks.
 */
public class SubAppListItem extends HomeSubAppItem {

    public SubAppListItem(Context context) {
        super(context);
    }

    public SubAppListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getItemLayout() {
        return this;
    }
}
