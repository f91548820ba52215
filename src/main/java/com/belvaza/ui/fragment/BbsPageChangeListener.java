/*
 * Reacts to page selection in the forum fragment's ViewPager. It stores the selected tab on the
 * fragment and reports that page's title for analytics. When the first tab is selected, it also
 * starts an InterestSyncThread.
 */
package com.belvaza.ui.fragment;

import android.support.v4.view.ViewPager;

import com.belvaza.utils.BehaviorAnalysisUtil;

class BbsPageChangeListener implements ViewPager.OnPageChangeListener {

	final FragmentBbs bbsFragment;

	BbsPageChangeListener(FragmentBbs bbsFragment) {
		this.bbsFragment = bbsFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		bbsFragment.currentTab = position;
		BehaviorAnalysisUtil.trackBbsFeedSwitch(bbsFragment.getActivity(), bbsFragment.pagerAdapter.getPageTitle(position).toString());
		// Scroll callbacks are ignored, and a new sync thread starts each time tab 0 is selected.
		if (bbsFragment.currentTab == 0) {
			InterestSyncThread thread = new InterestSyncThread(this);
			thread.start();
		}
	}

}
