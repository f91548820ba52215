/*
 * Forwards a click on a row's delete control to the adapter's OnCardActionListener, passing the
 * row position captured when the row was bound. adapter.listener must already be set.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final int position;
    final SwipeCardAdapter adapter;

    DeleteClickListener(SwipeCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onDeleteClick(position);
    }
}
