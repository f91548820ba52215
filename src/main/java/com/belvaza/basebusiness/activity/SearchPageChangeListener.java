/*
 * Page listener that reloads a search page only when scrolling has come to rest on a page other
 * than the one last reloaded. A drag that snaps back to the same page triggers no reload.
 */
package com.belvaza.basebusiness.activity;

import android.support.v4.view.ViewPager;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Starts at 0, so settling on the first page before any other page was reached never reloads
     * it.
     */
    private int lastPage;
    final SearchActivity activity;

    SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && activity.viewPager.getCurrentItem() != lastPage) {
            lastPage = activity.viewPager.getCurrentItem();
            activity.pagerAdapter.reloadPage(lastPage);
        }
    }
}
