/*
 * Contract for a screen that exposes its navigation bar views and lets callers set menu item text
 * and bar visibility.
 */
package com.belvaza.webview.business;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public interface NavbarHost {
    TextView getTitleView();
    void setMenuText(int index, String text);
    void setNavbarVisible(boolean visible);
    ImageView getIconView();
    TextView getSubtitleView();
    ViewGroup getContainer();
}
