/*
 * Handles tab clicks for UnderLineAndTabIndicator by moving the ViewPager to the clicked tab and
 * reporting reselection of the tab already shown.
 */
package com.belvaza.ui.widget;

import android.view.View;

class  TabClickListener implements View.OnClickListener {
    final UnderLineAndTabIndicator indicator;
    TabClickListener(UnderLineAndTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        UnderLineAndTabIndicator.TabView tabView = (UnderLineAndTabIndicator.TabView) v;
        // Read before setCurrentItem so that a click on the current tab can be told apart from a
        // change.
        int oldSelected = indicator.viewPager.getCurrentItem();
        int newSelected = tabView.getIndex();
        if (indicator.tabSelectListener != null) {
            indicator.tabSelectListener.onTabClick(v);
            // selectedText is recorded only when a tab select listener is set.
            indicator.selectedText = tabView.getText();
        }
        indicator.viewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && indicator.repeatClickListener != null) {
            indicator.repeatClickListener.onTabReselected(newSelected);
        }
    }
}
