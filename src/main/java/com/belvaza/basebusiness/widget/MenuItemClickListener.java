/*
 * Click handler bound to one menu row; it opens the row's address in the web view, with the row's
 * name as the title.
 */
package com.belvaza.basebusiness.widget;

import android.view.View;

import com.belvaza.basebusiness.model.MyPageMenu;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * Opens the page of a menu row of the "my" page.
 */
class MenuItemClickListener implements View.OnClickListener {
    final MenuView view;
    /**
     * The row is fixed at construction, so each row needs its own listener.
     */
    final MyPageMenu menu;

    MenuItemClickListener(MenuView view, MyPageMenu menu) {
        this.view = view;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        WXWebViewActivity.openUrl(view.getContext(), menu.getMenuName(), menu.getMenuUrl());
    }
}
