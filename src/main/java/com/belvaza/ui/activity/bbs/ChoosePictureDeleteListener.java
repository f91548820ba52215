/*
 * Click handler for a picture's delete button. It looks up the path at its captured position in
 * the adapter's items at click time and passes it to the adapter's listener, if one is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class ChoosePictureDeleteListener implements View.OnClickListener {

    final BbsChoosePictureAdapter adapter;
    final int position;

    ChoosePictureDeleteListener(BbsChoosePictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onDeleteClick(adapter.items.get(position));
    }
}
