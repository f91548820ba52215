/*
 * Callback that PageMenuLoader calls for FragmentMy. Each load rebuilds the children of
 * setMenusLayout and shows or hides setMenuBackgroundLayout. Each row is a padded TextView whose
 * tap opens its menu address in WXWebViewActivity, titled with the menu name.
 */
package com.belvaza.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.basebusiness.business.PageMenuLoader;
import com.belvaza.basebusiness.model.MyPageMenu;
import com.belvaza.basebusiness.model.MyPageMenuReqResult;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * Fills the "my" page's configurable menu rows from the server's menu list; a tap opens the
 * row's address. With no menus the menu block is hidden.
 */
class MyMenuLoadCallback implements PageMenuLoader.MenuCallback {
    final FragmentMy fragment;

    MyMenuLoadCallback(FragmentMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenusLoaded(MyPageMenuReqResult result) {
        LinearLayout menus = fragment.setMenusLayout;
        // Skips when the view is not built or the fragment is detached, since the rows need an
        // Activity context.
        if (menus == null || fragment.getActivity() == null) {
            return;
        }
        // Old rows are cleared first so that a repeated load replaces them instead of appending,
        // and an empty result leaves no stale rows.
        menus.removeAllViews();
        if (result == null || result.getMenus() == null || result.getMenus().isEmpty()) {
            fragment.setMenuBackgroundLayout.setVisibility(View.GONE);
            return;
        }
        fragment.setMenuBackgroundLayout.setVisibility(View.VISIBLE);
        // The loop variable is final so that each row's listener captures its own menu.
        for (final MyPageMenu menu : result.getMenus()) {
            TextView row = new TextView(fragment.getActivity());
            row.setText(menu.getMenuName());
            row.setPadding(32, 28, 32, 28);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's own context is used at tap time, so the tap does not depend on
                    // the fragment still being attached.
                    WXWebViewActivity.openUrl(v.getContext(), menu.getMenuName(), menu.getMenuUrl());
                }
            });
            menus.addView(row);
        }
    }
}
