/*
 * Relays a click to the adapter's bannerClickListener as read at click time, so it can be set
 * later; HomeCardAdapter attaches this as the top ecard widget's bind-card listener.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's banner click listener
 */
class BannerClickForwarder implements View.OnClickListener {
    final HomeCardAdapter adapter;

    BannerClickForwarder(HomeCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.bannerClickListener != null) {
            adapter.bannerClickListener.onClick(v);
        }
    }
}
