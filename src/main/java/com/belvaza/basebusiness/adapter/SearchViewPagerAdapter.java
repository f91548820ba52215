/*
 * Backs five search tabs with fragments, one per fixed index, and keeps each created fragment in
 * an array so a new keyword can be pushed to all of them. getItem builds the fragment for a
 * position and runs the stored keyword on it at once, so tabs created later still search the
 * latest keyword. reloadPage asks an existing tab to load only if it needs to.
 */
package com.belvaza.basebusiness.adapter;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belvaza.basebusiness.fragment.SearchAllFragment;
import com.belvaza.basebusiness.fragment.SearchBaseFragment;
import com.belvaza.basebusiness.fragment.SearchBbsFragment;
import com.belvaza.basebusiness.fragment.SearchInterestFragment;
import com.belvaza.basebusiness.fragment.SearchSchoolFragment;
import com.belvaza.basebusiness.fragment.SearchTopicFragment;

public class SearchViewPagerAdapter extends FragmentPagerAdapter {

	public static final int TAB_ALL = 0;
	public static final int TAB_TOPIC = 1;
	public static final int TAB_SCHOOL = 2;
	public static final int TAB_INTEREST = 3;
	public static final int TAB_BBS = 4;
	/**
	 * Order must match the TAB_ constants; its length sets both the page count and the fragments
	 * array size.
	 */
	private String[] titles = new String[] { "综合", "话题", "学校", "兴趣", "帖子" };
	private String keyword;
	private SearchBaseFragment[] fragments = new SearchBaseFragment[titles.length];

	public SearchViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void reloadPage(int page) {
		if (page >= 0 && fragments.length > page) {
			SearchBaseFragment fragment = fragments[page];
			// A page whose fragment getItem has not created yet is skipped; it searches when it is
			// created.
			if (fragment == null) return;

			fragment.loadIfNeeded();
		}
	}

	/**
	 * 保存关键字，并刷新所有已实例化的Fragment
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		for (int i = 0; i < fragments.length; i++) {
			SearchBaseFragment fragment = fragments[i];
			if (fragment == null) continue;

			fragment.search(this.keyword);
		}
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		SearchBaseFragment fragment = null;
		switch (position) {
		case TAB_ALL:
			fragment = new SearchAllFragment();
			break;
		case TAB_TOPIC:
			fragment = new SearchTopicFragment();
			break;
		case TAB_SCHOOL:
			fragment = new SearchSchoolFragment();
			break;
		case TAB_INTEREST:
			fragment = new SearchInterestFragment();
			break;
		case TAB_BBS:
			fragment = new SearchBbsFragment();
			break;
		default:
			// Positions outside 0 to 4 return null and leave the array untouched.
			return null;
		}
		// keyword is still null here if setKeyword was never called.
		fragment.search(keyword);
		fragments[position] = fragment;
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed to the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
