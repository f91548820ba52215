package com.belvaza.basebusiness.widget;

import com.belvaza.rest.entities.index.SubApp;

import java.util.Comparator;

/**
 * Sorts sub-apps by classify order, then by their numeric index, as the all-apps screen does.
 */
class SubAppOrderComparator implements Comparator<SubApp> {
    final HomeSubAppWidget2 widget;

    SubAppOrderComparator(HomeSubAppWidget2 widget) {
        this.widget = widget;
    }

    @Override
    public int compare(SubApp first, SubApp second) {
        if (first.getClassifyOrder() != second.getClassifyOrder()) {
            return first.getClassifyOrder() > second.getClassifyOrder() ? 1 : -1;
        }
        long orderA = Long.parseLong(first.getIndex());
        long orderB = Long.parseLong(second.getIndex());
        return orderA == orderB ? 0 : (orderA > orderB ? 1 : -1);
    }
}
