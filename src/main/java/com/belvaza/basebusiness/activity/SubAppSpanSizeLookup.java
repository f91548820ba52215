/*
 * Grid span lookup for the sub-app list: group positions take 4 spans and every other position
 * takes 1, so on a 4-span grid each group header fills a whole row.
 */
package com.belvaza.basebusiness.activity;

import android.support.v7.widget.GridLayoutManager;

class SubAppSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SubAppActivity activity;

    SubAppSpanSizeLookup(SubAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.isGroupPosition(position) ? 4 : 1;
    }
}
