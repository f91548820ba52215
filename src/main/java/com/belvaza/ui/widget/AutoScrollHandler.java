/*
 * Moves the pager forward one page per message and then posts a new message after intervalMillis,
 * so the pages keep cycling until stopAutoScroll removes the pending one.
 */
package com.belvaza.ui.widget;

import android.os.Handler;
import android.os.Message;

class  AutoScrollHandler extends Handler {
    final WrapContentHeightViewPager pager;
    final int intervalMillis;
    AutoScrollHandler(WrapContentHeightViewPager pager, int intervalMillis) {
        this.pager = pager;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void handleMessage(Message msg) {
        int currentItem = pager.getCurrentItem();
        int newPosition = currentItem + 1;
        // With 3 pages, item 2 gives 3, which is not below 3, so the pager wraps to 0.
        if (newPosition >= pager.getAdapter().getCount()) {
            newPosition = 0;
        }
        pager.setCurrentItem(newPosition);
        Message duplicate = pager.autoScrollHandler.obtainMessage(0);
        sendMessageDelayed(duplicate, intervalMillis);
    }
}
