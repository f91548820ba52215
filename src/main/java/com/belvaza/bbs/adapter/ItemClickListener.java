/*
 * Passes the bound post to the adapter's OnItemClickListener on click. The field is read at click
 * time, so a listener set later still applies, and a null one means the click is ignored.
 */
package com.belvaza.bbs.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class ItemClickListener implements OnClickListener {
    private final BbsInfoResult bbsInfoResult;
    final SchoolDetailsAdapter adapter;

    ItemClickListener(SchoolDetailsAdapter schoolDetailsAdapter, BbsInfoResult bbsInfoResult) {
        adapter = schoolDetailsAdapter;
        this.bbsInfoResult = bbsInfoResult;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(bbsInfoResult);
        }
    }
}
