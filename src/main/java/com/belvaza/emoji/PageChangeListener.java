package com.belvaza.emoji;

import android.support.v4.view.ViewPager;

/**
 * Follows the swiped page: remembers it (the grid clicks read their emoji from it) and updates
 * the tabs and dots.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final FaceRelativeLayout layout;

	PageChangeListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		layout.currentPage = position;
		layout.selectPage(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
