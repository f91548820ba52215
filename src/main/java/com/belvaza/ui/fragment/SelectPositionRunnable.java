/*
 * Scrolls the notice list to a given item; the +1 offset skips one leading row, e.g. item 0
 * selects list row 1.
 */
package com.belvaza.ui.fragment;

class SelectPositionRunnable implements Runnable {
    final FragmentMessage fragment;
    final int position;

    SelectPositionRunnable(FragmentMessage fm, int position) {
        fragment = fm;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.noticeListView.setSelection(position + 1);
    }
}
