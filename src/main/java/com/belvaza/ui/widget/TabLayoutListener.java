/*
 * Measures a tab's text with the tab's own paint on each layout pass and stores the pixel width in
 * the indicator's textWidth.
 */
package com.belvaza.ui.widget;

import android.graphics.Paint;
import android.view.ViewTreeObserver;

/**
 * init textWidth
 */
class  TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UnderLineAndTabIndicator indicator;
    final UnderLineAndTabIndicator.TabView tabView;
    TabLayoutListener(UnderLineAndTabIndicator indicator, UnderLineAndTabIndicator.TabView tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void onGlobalLayout() {
        Paint paint = tabView.getPaint();
        // This is the width of the whole text on one line, truncated to int.
        indicator.textWidth = (int) paint.measureText(tabView.getText().toString());
    }
}
