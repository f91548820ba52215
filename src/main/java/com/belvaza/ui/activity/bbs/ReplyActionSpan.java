/*
 * Clickable span added after a nested reply posted by the viewer while clicks are enabled; a tap
 * tags the row view with the reply id, then asks the adapter's listener for the reply menu.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.ui.widget.ColorClickableSpan;

class ReplyActionSpan extends ColorClickableSpan {
    final SubReplyAdapter owner;
    final BbsReplaySubItemInfo info;

    ReplyActionSpan(SubReplyAdapter owner, int color, int pressedColor, BbsReplaySubItemInfo info) {
        super(color, pressedColor);
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // 显示回复菜单
        v.setTag(info.getId());
        // The non-null tag set above makes ReplyContentClickListener ignore the same tap on the
        // row.
        if (owner.listener != null) {
            owner.listener.onReplyMenuClick(info);
        }
    }
}
