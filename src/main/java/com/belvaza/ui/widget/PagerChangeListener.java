/*
 * Keeps a looping pager on its real pages. When the first or last page is selected it picks a
 * mirror position, then jumps there without animation once scrolling goes idle.
 */
package com.belvaza.ui.widget;

import android.support.v4.view.ViewPager;

class  PagerChangeListener implements ViewPager.OnPageChangeListener {
    final WrapContentHeightViewPager pager;
    int lastPosition;
    boolean pendingReset;

    PagerChangeListener(WrapContentHeightViewPager pager) {
        this.pager = pager;
        this.lastPosition = -1;
        this.pendingReset = false;
    }

    @Override
    public void onPageSelected(int position) {
        pendingReset = true;
        // With 5 pages, selecting 0 targets 3 and selecting 4 targets 1, while middle pages target
        // themselves. With fewer than two pages, lastPosition is left unchanged.
        if (pager.getAdapter().getCount() > 1) {
            if (position == 0) {
                lastPosition = pager.getAdapter().getCount() - 2;
            } else if (position == pager.getAdapter().getCount() - 1) {
                lastPosition = 1;
            } else {
                lastPosition = position;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pendingReset) {
            pendingReset = false;
            pager.setCurrentItem(lastPosition, false);
        }
    }
}
