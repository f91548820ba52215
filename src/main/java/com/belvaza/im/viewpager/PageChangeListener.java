/*
 * When a picture page is selected, updates the activity's page counter to a one-based index over
 * the picture count; scroll events are ignored.
 */
package com.belvaza.im.viewpager;

import android.support.v4.view.ViewPager;

/**
 * 翻页时更新 "当前页/总页数" 计数（从 1 开始）
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ShowAllPictureActivity activity;

	PageChangeListener(ShowAllPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: position 0 of 5 pictures shows "1/5".
		activity.pageNumText.setText((position + 1) + "/" + activity.pictures.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
