/*
 * Handles a tap on a nested reply row and ignores taps that a span has already claimed by tagging
 * the view.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyContentClickListener implements View.OnClickListener {
    final SubReplyAdapter owner;
    final BbsReplaySubItemInfo info;

    ReplyContentClickListener(SubReplyAdapter owner, BbsReplaySubItemInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // With clicks enabled, opens the reply box with this reply's id, name and user id; with
        // clicks disabled, hands the tap to moreListener.
        if (owner.clickEnabled) {
            // 显示回复框
            if (owner.listener != null && v.getTag() == null) {
                owner.listener.onReplyClick(info.getId(),  info.getName(), info.getUserId());
            }
        } else if (owner.moreListener != null && v.getTag() == null) {
            owner.moreListener.onMoreClick();
        }
        // The tag is cleared in every case, so the next tap starts unclaimed.
        v.setTag(null);
    }
}
