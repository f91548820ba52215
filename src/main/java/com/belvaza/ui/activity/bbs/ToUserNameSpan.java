/*
 * Clickable span on the target user's name in a nested reply; a tap opens that user's home page
 * through bbsCallback and reports the target user id to the adapter's listener.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.ui.widget.ColorClickableSpan;

class ToUserNameSpan extends ColorClickableSpan {
    final SubReplyAdapter owner;
    final BbsReplaySubItemInfo info;

    ToUserNameSpan(SubReplyAdapter owner, int color, int pressedColor, BbsReplaySubItemInfo info) {
        super(color, pressedColor);
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // On a tap, the TextView's hint text color is set to the main color.
        if (v instanceof TextView) {
            ((TextView) v).setHintTextColor(owner.context.getResources().getColor(
                    R.color.main_color));
        }
        // 开始进入个人主页.
        v.setTag(info.getId());
        if (owner.bbsCallback != null) {
            owner.bbsCallback.openUserHomePage(info.getToUserId());
        }
        // The tag set above stops ReplyContentClickListener from acting on this tap; when a
        // listener is present, the tag is cleared again here.
        if (owner.listener != null) {
            owner.listener.onUserClick(info.getToUserId());
            v.setTag(null);//value重置为null，来防止两个点击效果同时进行的操作
        }
    }
}
