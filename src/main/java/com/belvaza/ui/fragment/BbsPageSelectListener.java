/*
 * When the user taps the tab that is already selected, finds the fragment at that position in the
 * pager adapter. A bbs list scrolls back to its top, and an interest feed refreshes. Other
 * fragment types and a null entry are ignored.
 */
package com.belvaza.ui.fragment;

import com.belvaza.interest.fragment.FragmentInterest;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.UnderLineAndTabIndicator;

class BbsPageSelectListener implements UnderLineAndTabIndicator.OnTabReselectedListener {
    private final FragmentBbs fragment;
    BbsPageSelectListener(FragmentBbs fragment) { this.fragment = fragment; }

    @Override
    public void onTabReselected(int position) {
        BaseFragment fra = fragment.pagerAdapter.getFragmentAt(position);
        if (fra != null) {
            if (fra instanceof FragmentBbsListItem) {
                ((FragmentBbsListItem)fra).scrollToTop();
            }
            if (fra instanceof FragmentInterest) {
                ((FragmentInterest)fra).refreshFeed();
            }
        }
    }
}
