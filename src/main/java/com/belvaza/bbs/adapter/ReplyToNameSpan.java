/*
 * Clickable span over the addressee's name in a reply line. On click it tints the TextView's hint
 * colour, tags the view with the reply id, and passes the addressee's user id to the adapter's
 * action callback.
 */
package com.belvaza.bbs.adapter;

import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.ui.widget.ColorClickableSpan;

class ReplyToNameSpan extends ColorClickableSpan {

    final BbsReplaySubItemInfo replyInfo;
    final BbsReplyAdapter adapter;

    ReplyToNameSpan(BbsReplyAdapter adapter, int normalTextColor, int pressedBackgroundColor, final
    BbsReplaySubItemInfo replyInfo) {
        super(normalTextColor, pressedBackgroundColor);
        this.adapter = adapter;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onClick(View widget) {
        if (widget instanceof TextView) {
            ((TextView) widget).setHintTextColor(adapter.context.getResources().getColor(R.color.text_orange30));
        }
        // 标记已由名字点击处理，避免内容区域再次触发回复
        widget.setTag(replyInfo.getId());
        // The tag is cleared only when a callback exists; otherwise it stays until the text view's
        // click listener resets it.
        if (adapter.actionCallback != null) {
            adapter.actionCallback.onToUserClick(replyInfo.getToUserId());
            widget.setTag(null);
        }
    }
}
