/*
 * Watches the confession pager and requests the next page as the user nears the end of the loaded
 * list.
 */
package com.belvaza.bbs.activity;

import android.support.v4.view.ViewPager;

class ConfessionPageListener implements ViewPager.OnPageChangeListener {
    final BbsConfessionWallActivity activity;
    
    ConfessionPageListener(BbsConfessionWallActivity bbsConfessionWallActivity) {
        activity = bbsConfessionWallActivity;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
    }
    
    @Override
    public void onPageSelected(int position) {
        if (activity.confessions != null) {
            // Fires when exactly four items remain from the selected one, for example 20 loaded
            // and position 16. The hasMore and loading checks prevent useless or duplicate
            // requests.
            if (activity.hasMore && !activity.loading && (activity.confessions.size() - position == 4)) {
                activity.loadConfessions();
            }
        }
    }
}
