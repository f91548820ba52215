/*
 * Page listener for the guide ViewPager that toggles the activity's page indicator; only page
 * selection matters, and both scroll callbacks do nothing.
 */
package com.drarara.mobile.virtualcard;

import android.support.v4.view.ViewPager;

class VitualCardGuideActivity$2 implements ViewPager.OnPageChangeListener {
    final VitualCardGuideActivity this$0;

    VitualCardGuideActivity$2(VitualCardGuideActivity this$0) {
        this.this$0 = this$0;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // the indicator is hidden on the last guide page
        if (position == 2) {
            // Index 2 is the third page, matching setCount(3) in the activity; 8 is View.GONE, so
            // the indicator takes no space.
            this.this$0.guide_indicator.setVisibility(8);
        } else {
            // 0 is View.VISIBLE, which brings the indicator back when the user swipes off the last
            // page.
            this.this$0.guide_indicator.setVisibility(0);
        }
    }
}
