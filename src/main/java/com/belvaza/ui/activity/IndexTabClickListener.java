/*
 * Tab listener for the home tab bar. A click logs the index, shows that fragment and records it as
 * currentTab. Reselecting tab 1 asks the BBS fragment, if it exists, to refresh its current tab.
 */
package com.belvaza.ui.activity;

import com.belvaza.ui.widget.HomeTabView;
import com.belvaza.utils.Logger2;

class IndexTabClickListener implements HomeTabView.OnTabChangeListener {

    final IndexActivity activity;

    IndexTabClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReselect(int index) {
        Logger2.writeFileAsync("fragment--onReClick---index：" + index);
        if (index == 1 && activity.bbsFragment != null) {
            activity.bbsFragment.refreshCurrentTab();
        }
    }

    @Override
    public void onClick(int index) {
        Logger2.writeFileAsync("fragment--onClick---index：" + index);
        activity.showFragment(index);
        activity.currentTab = index;
    }
}
