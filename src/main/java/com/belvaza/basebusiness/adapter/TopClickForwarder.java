/*
 * Relays a click to the adapter's topClickListener, read at click time, so the listener can be set
 * or replaced after attachment; a null listener ignores the click.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's top click listener
 */
class TopClickForwarder implements View.OnClickListener {
    final HomeCardAdapter adapter;

    TopClickForwarder(HomeCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.topClickListener != null) {
            adapter.topClickListener.onClick(v);
        }
    }
}
