/*
 * Comparator for SubApp lists: ascending by classify order, ties broken by the index string parsed
 * as a long, and 0 when both values match.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.rest.entities.index.SubApp;

import java.util.Comparator;

/**
 * This is a raw Comparator, and compare casts both arguments, so a non-SubApp element throws
 * ClassCastException.
 */
class SubAppOrderComparator implements Comparator {
    final SubAppActivity activity;

    SubAppOrderComparator(SubAppActivity activity) {
        this.activity = activity;
    }

    // Orders by classify order first, then by the numeric index
    public int compareApps(SubApp first, SubApp second) {
        int groupOrderCompare = 0;
        int greater = 1;
        if(first.getClassifyOrder() >= second.getClassifyOrder()) {
            if(first.getClassifyOrder() > second.getClassifyOrder()) {
                groupOrderCompare = greater;
            }
            else {
                // A non-numeric or null index makes parseLong throw NumberFormatException.
                // Example: "10" against "9" compares 10 > 9 and returns 1, whereas string order
                // would put "10" first.
                Long orderA = Long.parseLong(first.getIndex());
                Long orderB = Long.parseLong(second.getIndex());
                if(orderA >= orderB) {
                    if(orderA > orderB) {
                        groupOrderCompare = greater;
                    }
                }
                else {
                    groupOrderCompare = -1;
                }
            }
        }
        else {
            groupOrderCompare = -1;
        }

        return groupOrderCompare;
    }


    @Override
    public int compare(Object object1, Object object2) {
        return this.compareApps((SubApp) object1, (SubApp) object2);
    }
}
