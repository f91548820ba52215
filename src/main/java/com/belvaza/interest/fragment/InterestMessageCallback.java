/*
 * Handles the fragment's handler messages: 0 stops the refresh indicator, 1 hides the adapter's
 * more dot, and 2 and 3 both stop load-more.
 */
package com.belvaza.interest.fragment;

import android.os.Handler;
import android.os.Message;

class InterestMessageCallback implements Handler.Callback {
    final FragmentInterest owner;

    InterestMessageCallback(final FragmentInterest fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.listView.stopRefresh();
        } else if (msg.what == 1) {
            owner.adapter.setShowMoreDot(false);
        } else if (msg.what == 2) {
            owner.listView.stopLoadMore();
        } else if (msg.what == 3) {
            owner.listView.stopLoadMore();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
