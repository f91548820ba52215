/*
 * Deferred task that redraws every row of the SubAppAdapter belonging to the click listener it was
 * built with.
 */
package com.belvaza.basebusiness.adapter;

class ClickRefreshRunnable implements Runnable {
    final SubAppClickListener clickListener;

    ClickRefreshRunnable(SubAppClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.outer.notifyDataSetChanged();
    }
}
