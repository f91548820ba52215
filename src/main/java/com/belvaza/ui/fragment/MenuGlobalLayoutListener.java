/*
 * One-shot layout listener: after the tab layout's layout pass it selects the remembered tab, then
 * unregisters itself so later layouts do not reselect it.
 */
package com.belvaza.ui.fragment;

import android.view.ViewTreeObserver;

class MenuGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragmentMessageMenu menu;

    MenuGlobalLayoutListener(FragmentMessageMenu fragmentMenu) {
        menu = fragmentMenu;
    }

    @Override
    public void onGlobalLayout() {
        menu.selectTab(menu.selectedIndex);
        menu.tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
