/*
 * Supplies three guide pages to a view pager.
 */
package com.drarara.mobile.virtualcard.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarara.mobile.virtualcard.fragment.Fragment_Guide1;
import com.drarara.mobile.virtualcard.fragment.Fragment_Guide2;
import com.drarara.mobile.virtualcard.fragment.Fragment_Guide3;

/**
 * 虚拟卡引导页：三页，最后一页为开通入口
 */
public class VitualCardGuideAdapter extends FragmentPagerAdapter {

	public VitualCardGuideAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// Must match getItem, which maps 0 and 1 to the first two fragments and any other position
		// to the third.
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns a new fragment on each call; FragmentPagerAdapter calls getItem only when the
		// page is not already in the FragmentManager.
		if (position == 0) {
			return new Fragment_Guide1();
		} else if (position == 1) {
			return new Fragment_Guide2();
		}
		return new Fragment_Guide3();
	}
}
