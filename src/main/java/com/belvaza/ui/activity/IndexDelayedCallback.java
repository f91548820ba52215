/*
 * Runnable that switches bbsFragment to the tab at the stored position. The null check skips the
 * switch while the fragment is not yet set.
 */
package com.belvaza.ui.activity;

class IndexDelayedCallback implements Runnable {
    final IndexActivity activity;
    final int position;

    IndexDelayedCallback(IndexActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public void run() {
        if (this.activity.bbsFragment != null) {
            this.activity.bbsFragment.setCurrentTab(this.position);
        }
    }
}
