/*
 * Handles taps on the share search's friend list by reading the clicked row from the activity's
 * friendAdapter.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.model.Contact2;

class ShareSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ShareSerchActivity activity;

    ShareSearchItemClickListener(ShareSerchActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast throws ClassCastException if that row is not a Contact2.
        @SuppressWarnings("unused")
        Contact2 contact = (Contact2) this.activity.friendAdapter.getItem(position);
    }
}
