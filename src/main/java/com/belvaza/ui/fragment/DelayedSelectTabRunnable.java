/*
 * Runs after the delay posted by BbsRefreshClickListener and selects tab 3 on that listener's bbs
 * fragment.
 */
package com.belvaza.ui.fragment;

class DelayedSelectTabRunnable implements Runnable {
    private final BbsRefreshClickListener clickListener;
    DelayedSelectTabRunnable(BbsRefreshClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.setCurrentTab(3);
    }
}
