/*
 * Orders ChoiceInterestItem values ascending by their sort field.
 */
package com.belvaza.interest.widget;

import com.belvaza.interest.model.ChoiceInterestItem;

import java.util.Comparator;

class ChoiceInterestItemSortComparator implements Comparator<ChoiceInterestItem> {
    final InterestChoiceListItemWidget widget;

    ChoiceInterestItemSortComparator(InterestChoiceListItemWidget widget) {
        this.widget = widget;
    }

    @Override
    public int compare(ChoiceInterestItem o1, ChoiceInterestItem o2) {
        return compareBySort(o1,o2);
    }
    
    public int compareBySort(ChoiceInterestItem source, ChoiceInterestItem target) {
        // A negative result puts source first: sorts 3 and 5 give 3 - 5 = -2, so the item with 3
        // comes before the one with 5, and equal sorts give 0.
        return  source.getSort() - target.getSort();
    }
}
