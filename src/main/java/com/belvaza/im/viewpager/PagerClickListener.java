/*
 * Click listener that ViewPagerAdapter sets on every page view; it holds the adapter that created
 * it.
 */
package com.belvaza.im.viewpager;

import android.view.View;

class PagerClickListener implements View.OnClickListener {

    final ViewPagerAdapter adapter;

    PagerClickListener(ViewPagerAdapter viewPagerAdapter) {
        adapter = viewPagerAdapter;
    }

    @Override
    public void onClick(View v) {
    }

}
