/*
 * Click handler for the add cell; it forwards to the adapter's listener, read at click time, and
 * does nothing when no listener is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class ChoosePictureAddListener implements View.OnClickListener {

    final BbsChoosePictureAdapter adapter;

    ChoosePictureAddListener(BbsChoosePictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onAddClick();
    }
}
