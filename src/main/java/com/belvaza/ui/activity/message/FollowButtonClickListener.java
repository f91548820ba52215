/*
 * Follow or unfollow toggle for a concern notice row. A click on a user who is not followed
 * records "add" in the adapter's preference and sends a follow request at once. A click on a
 * followed user records "cancel" and shows a confirmation dialog whose buttons are
 * CancelFollowDismissListener and ConfirmUnfollowClickListener. These nested listeners and the
 * callbacks reach the adapter, the concern info and the holder through this object's fields. The
 * list is refreshed at the end of every click, before any request result arrives.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.notice.ConcernNoticeInfo;
import com.belvaza.ui.widget.MyDialog;

/**
 * 关注按钮点击监听器
 */
class FollowButtonClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final ConcernNoticeInfo concernInfo;
    final MessageNoticeAdapter.ViewHolder holder;

    FollowButtonClickListener(MessageNoticeAdapter adapter, ConcernNoticeInfo concernInfo, MessageNoticeAdapter.ViewHolder holder) {
        // 保存适配器实例
        this.adapter = adapter;
        // 保存关注通知信息
        this.concernInfo = concernInfo;
        // 保存 ViewHolder
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Concern 0 takes the follow path and concern 1 or 2 the unfollow path. Any other value
        // skips both branches, and only the refresh runs.
        if (this.concernInfo.getConcern() == 0) {
            // 关注用户
            this.adapter.preference.setAttentionState("add");
            new FollowRequest(this.adapter.context)
                    .changeFollowState(
                            this.concernInfo.getUserId(), // 用户ID
                            new FollowCallback(this) // 关注回调
                    );
        } else if (this.concernInfo.getConcern() == 1 || this.concernInfo.getConcern() == 2) {
            // 取消关注
            this.adapter.preference.setAttentionState("cancel");

            // 初始化弹窗
            if (this.adapter.menuView == null) {
                // The dialog is built once and kept on the adapter, so every row reuses it. Its
                // content and both buttons are set again on each click so they point at this row's
                // listener.
                this.adapter.menuView = new MyDialog(
                        this.adapter.context
                );
            }

            this.adapter.menuView.setCancelable(true);
            this.adapter.menuView.setContent("「相识满天下，知心能几人」，确认取消关注吗？");
            this.adapter.menuView.setNegativeButton("取消", new CancelFollowDismissListener(this));
            this.adapter.menuView.setPositiveButton("确认", new ConfirmUnfollowClickListener(this));
            this.adapter.menuView.show();
        }

        // 刷新列表
        this.adapter.notifyDataSetChanged();
    }
}
