/*
 * Fades the header, title and status bar in as the web view scrolls down. The nav bar style
 * changes once each time the fade crosses 200.
 */
package com.belvaza.webview.activity;

import com.belvaza.utils.Logger2;
import com.belvaza.webview.widget.WXWebView;

class ScrollAlphaListener implements WXWebView.ScrollListener {
    final WXWebViewActivity activity;
    /**
     * Starts false, so the first scroll at alpha 200 or below applies the transparent style. Each
     * style is then applied once per crossing, not on every scroll event.
     */
    boolean overThreshold;

    ScrollAlphaListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled() {
        Logger2.writeFileAsync("webView scroolY="+activity.webView.getScrollY());
        int currentY = activity.webView.getScrollY();
        // The scroll offset is capped at 255 to serve as alpha. For example, scrollY 120 gives
        // alpha 120 and title alpha 120/255 ≈ 0.47, while 400 is capped at 255.
        int alpha = currentY > 255 ? 255 : currentY;
        activity.headerLayout.getBackground().setAlpha(alpha);
        activity.titleView.getTitleView().setAlpha((float)alpha/255);
        activity.statusBarView.getBackground().setAlpha(alpha);

        if (alpha > 200) {
            if (overThreshold) {
                overThreshold = false;
                if ("normal".equals(activity.navBarStyle)) {
                    activity.applyDarkStyle();
                } else if ("light".equals(activity.navBarStyle)) {
                    activity.applyLightStyle();
                }
            }
        } else {
            if (!overThreshold) {
                overThreshold = true;
                activity.applyTransparentLightStyle();
            }
        }
    }
}
