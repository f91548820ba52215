package com.belvaza.basebusiness.widget;

import java.util.TimerTask;

/**
 * Timer step of the endless pager: moves to the next page on the main thread.
 */
class LoopAutoScrollTask extends TimerTask {
    final LoopViewPager pager;

    LoopAutoScrollTask(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.handler.post(new Runnable() {
            @Override
            public void run() {
                if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
            }
        });
    }
}
