/*
 * Forwards tab selections to the message menu, switching the tab and then recording its index for
 * MenuGlobalLayoutListener to restore.
 */
package com.belvaza.ui.fragment;

import com.belvaza.ui.widget.RemindLineaLayout;

class MenuRemindListener implements RemindLineaLayout.OnTabSelectedListener {
    final FragmentMessageMenu menu;

    MenuRemindListener(FragmentMessageMenu fragmentMenu) {
        menu = fragmentMenu;
    }

    @Override
    public void onTabSelected(int index) {
        menu.selectTab(index);
        menu.selectedIndex = index;
    }
}
