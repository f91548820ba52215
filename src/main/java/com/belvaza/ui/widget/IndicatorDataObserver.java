/*
 * Redraws the ViewPagerIndicator when the adapter reports a data change; invalidation of the data
 * set only runs the default handling.
 */
package com.belvaza.ui.widget;

import android.database.DataSetObserver;

class  IndicatorDataObserver extends DataSetObserver {
    final ViewPagerIndicator indicator;
    IndicatorDataObserver(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        indicator.invalidate();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
    }
}
