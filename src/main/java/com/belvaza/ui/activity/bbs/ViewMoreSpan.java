/*
 * Span over the view-more text of a nested reply list; a tap asks listener to load more when
 * clicks are enabled, and otherwise calls moreListener.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.ui.widget.ColorClickableSpan;

class ViewMoreSpan extends ColorClickableSpan {
    final SubReplyAdapter owner;

    ViewMoreSpan(SubReplyAdapter owner, int color, int pressedColor, boolean needBgSpan) {
        super(color, pressedColor, needBgSpan);
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 查看更多回复
        if (owner.clickEnabled) {
            if (owner.listener != null) {
                owner.listener.onLoadMore();
            }
        } else if (owner.moreListener != null) {
            owner.moreListener.onMoreClick();
        }
    }
}
