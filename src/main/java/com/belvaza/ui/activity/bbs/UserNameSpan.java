/*
 * Clickable span on a nested reply's author name; a tap opens that author's home page via
 * bbsCallback and reports the user id to the adapter's listener.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.ui.widget.ColorClickableSpan;

class UserNameSpan extends ColorClickableSpan {
    final SubReplyAdapter owner;
    final BbsReplaySubItemInfo info;

    UserNameSpan(SubReplyAdapter owner, int color, int pressedColor, BbsReplaySubItemInfo info) {
        super(color, pressedColor);
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // 开始进入个人主页.
        v.setTag(info.getId());
        if (owner.bbsCallback != null) {
            owner.bbsCallback.openUserHomePage(info.getUserId());
        }
        // The tag set above marks the tap as handled for ReplyContentClickListener, but when a
        // listener is present it is cleared again below.
        if (owner.listener != null) {
            owner.listener.onUserClick(info.getUserId());
            v.setTag(null);//value重置为null，来防止两个点击效果同时进行的操作
        }
    }
}
