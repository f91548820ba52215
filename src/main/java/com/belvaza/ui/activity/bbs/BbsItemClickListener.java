/*
 * Forwards a click on a post's operation control to the adapter's select listener with the bound
 * post, and does nothing while no listener is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsItemClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final BbsInfoResult item;

    BbsItemClickListener(TopicDetailAdapter reference, BbsInfoResult bbsInfo) {
        adapter = reference;
        item = bbsInfo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onBbsSelected(item);
        }
    }
}
