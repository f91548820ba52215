/*
 * Forwards header reply clicks to the adapter's current headerClickListener, read at each click so
 * later changes apply; a null listener drops them.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class HeaderClickForwarder implements View.OnClickListener {
    final ReplyListAdapter adapter;

    HeaderClickForwarder(ReplyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.headerClickListener != null) {
            adapter.headerClickListener.onClick(v);
        }
    }
}
