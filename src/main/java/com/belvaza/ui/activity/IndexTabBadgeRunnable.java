/*
 * Refreshes the given tab of the message menu fragment, and for tab 2 also refreshes the whole
 * fragment; nothing happens unless stuCircleShow is true and the fragment exists.
 */
package com.belvaza.ui.activity;

class IndexTabBadgeRunnable implements Runnable {

    final IndexActivity activity;

    final int tabIndex;

    IndexTabBadgeRunnable(IndexActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        if (activity.stuCircleShow && activity.messageMenuFragment != null) {
            activity.messageMenuFragment.refreshTab(tabIndex);
            if (2 == tabIndex) {
                activity.messageMenuFragment.refresh();
            }
        }
    }
}
