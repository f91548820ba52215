/*
 * Refresh and load-more callbacks for the group-creation list; both bodies are empty, so neither
 * gesture changes anything.
 */
package com.belvaza.im.activity;

import com.beldatix.common.view.XListView;

class CgroupListListener implements XListView.IXListViewListener {
    final CgroupCreateActivity activity;
    CgroupListListener(CgroupCreateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
