/*
 * Relays a click to the adapter's ecardClickListener, read at click time, so the listener can be
 * set or replaced after attachment; a null listener ignores the click.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's ecard click listener
 */
class EcardClickForwarder implements View.OnClickListener {
    final HomeCardAdapter adapter;

    EcardClickForwarder(HomeCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.ecardClickListener != null) {
            adapter.ecardClickListener.onClick(v);
        }
    }
}
