/*
 * Inserts a status-bar-height coloured view at the top of a fragment's content, so that the
 * content starts below the status bar.
 */
package com.belvaza.basebusiness.fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.ui.common.BaseFragment;

/**
 * 模块描述 首页在沉浸式导航下标题栏与导航栏融合
 */
public abstract class HomeBaseFragment extends BaseFragment {

    @Override
    protected void onContentViewReady(View view) {
        // Both a context and a view are needed to build and attach the bar, so without either
        // nothing is added.
        if (getContext() == null || view == null) {
            return;
        }
        // This runs only on Lollipop and later, and only when the content root is a LinearLayout;
        // index 0 puts the bar above every other child, and its height comes from the device's
        // status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view instanceof LinearLayout) {
            View statesBar = new View(getContext());
            statesBar.setBackgroundColor(StatusBarUtils.getDefaultStatusBarColor());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getContext()));
            ((LinearLayout) view).addView(statesBar, 0, layoutParams);
        }
    }
}
