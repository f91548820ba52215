/*
 * Relays a click to the adapter's subAppClickListener as read at click time; HomeCardAdapter
 * attaches this as the top ecard widget's recharge listener.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's subapp click listener
 */
class SubAppClickForwarder implements View.OnClickListener {
    final HomeCardAdapter adapter;

    SubAppClickForwarder(HomeCardAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        if (adapter.subAppClickListener != null) {
            adapter.subAppClickListener.onClick(v);
        }
    }
}
