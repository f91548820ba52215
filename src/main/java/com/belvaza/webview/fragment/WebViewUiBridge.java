/*
 * Adapter through which JsBridgeManager controls the fragment's title bar. Its getters return the
 * title text, right-hand text, icon and container views, setMenuText forwards to
 * WebViewFragment.applyTheme, and setNavbarVisible restores the menu icon for the current theme.
 * initView creates the bridge after assigning titleView, so these calls can rely on that field.
 */
package com.belvaza.webview.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.webview.business.NavbarHost;

class WebViewUiBridge implements NavbarHost
{
    final WebViewFragment fragment;

    WebViewUiBridge(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public TextView getTitleView()
    {
        return fragment.titleView.getTitleTextView();
    }

    @Override
    public void setMenuText(int iconVisibility, String theme)
    {
        fragment.applyTheme(iconVisibility, theme);
    }

    @Override
    public void setNavbarVisible(boolean visible)
    {
        // Only visible=true has an effect: "normal" sets the black menu icon and "light" the white
        // one. Any other theme, or visible=false, leaves the icon unchanged.
        if (visible)
        {
            if ("normal".equals(fragment.theme))
            {
                fragment.titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_black);
            }
            else if ("light".equals(fragment.theme))
            {
                fragment.titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_while);
            }
        }
    }

    @Override
    public ImageView getIconView()
    {
        return fragment.titleView.getRightImageView();
    }

    @Override
    public TextView getSubtitleView()
    {
        return fragment.titleView.getRightTextView();
    }

    @Override
    public ViewGroup getContainer()
    {
        // The cast depends on the title bar's right layout being a ViewGroup.
        return (ViewGroup) fragment.titleView.getRightLayout();
    }
}
