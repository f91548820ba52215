/*
 * Forwards a click on a reply row to the adapter's replyCallback with the clicked view, the
 * current topic, the reply captured at bind time and its position. Clicks are ignored while no
 * callback is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyItemClickListener implements View.OnClickListener {

    final ReplyListAdapter adapter;
    final BbsReplayItemInfo info;
    final int position;

    ReplyItemClickListener(ReplyListAdapter adapter, BbsReplayItemInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.replyCallback != null) {
            adapter.replyCallback.onItemAction(v, adapter.topicInfo, info, position);
        }
    }
}
