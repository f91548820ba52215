/*
 * Reports bbs tab use through ClickLogReporter, sending the tab title, the current time and a text
 * that says how the tab was entered.
 */
package com.belvaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.widget.UnderLineAndTabIndicator;

class BbsTabClickLogListener implements UnderLineAndTabIndicator.OnTabChangeListener {
    private final FragmentBbs fragment;
    BbsTabClickLogListener(FragmentBbs fragment) { this.fragment = fragment; }

    @Override
    public void onTabClick(View view) {
        // The view is cast to TextView, so the indicator must hand the tab's text view to this
        // method.
        new ClickLogReporter(fragment.getContext()).logBbsTabClick
                (((TextView)view).getText().toString(), System.currentTimeMillis(), "点击进入");
    }

    @Override
    public void onTabSelected(int position) {
        int current = fragment.viewPager.getCurrentItem();
        // homeMode works as a one-shot flag. The first selection after it is set is logged with
        // the bottom-tab entry text and clears it. Every later selection is logged as a swipe.
        if (fragment.homeMode) {
            fragment.homeMode = false;
            new ClickLogReporter(fragment.getContext()).logBbsTabClick
                    (String.valueOf(fragment.viewPager.getAdapter().getPageTitle(current)), System.currentTimeMillis(), "点击同学圈底部tab进入");
        } else {
            new ClickLogReporter(fragment.getContext()).logBbsTabClick
                    (String.valueOf(fragment.viewPager.getAdapter().getPageTitle(current)), System.currentTimeMillis(), "滑动进入");
        }
    }
}
