/*
 * Reports a share outcome for the item held by a share menu listener. Cancel and failure only show
 * a toast. Success shows a toast, broadcasts the share with the post id, reports it and requests
 * share credit.
 */
package com.belvaza.bbswidget;

import android.content.Intent;

import com.belvaza.bbs.business.ShareRecorder;
import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.social.share.ShareListener;
import com.belvaza.ui.widget.ToastUtils;

class ShareResultCallback implements ShareListener {
    final ShareMenuListener menuListener;

    ShareResultCallback(ShareMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastText(this.menuListener.itemView.getContext(), "取消分享");
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToastText(this.menuListener.itemView.getContext(), msg);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(this.menuListener.itemView.getContext(), "分享成功");
        Intent broad = new Intent("action_bbs_share_success");
        broad.putExtra("arg_bbs_id", this.menuListener.itemView.info.getId());
        // Receivers of the action_bbs_share_success broadcast get the post id under arg_bbs_id.
        this.menuListener.itemView.getContext().sendBroadcast(broad);

        // Recording and crediting each use a fresh helper object on every success.
        new ShareRecorder().reportShare(this.menuListener.itemView.info.getId());
        new ShareCreditTask().addShareCredit(0);
    }
}
