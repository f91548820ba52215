package com.belvaza.basebusiness.widget;

import android.support.v4.view.ViewPager;

/**
 * Stops the automatic scrolling while the user drags a page and starts it again when the pager
 * comes to rest.
 */
class LoopPagerPageListener implements ViewPager.OnPageChangeListener {
    final LoopViewPager pager;

    LoopPagerPageListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            pager.stopAutoScroll();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            pager.startAutoScroll();
        }
    }
}
