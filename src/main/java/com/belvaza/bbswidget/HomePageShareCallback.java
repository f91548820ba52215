/*
 * Share result listener for a home page post. Cancel and failure only show a toast. Success shows
 * a toast, broadcasts the post's id, reports the share and requests share credit.
 */
package com.belvaza.bbswidget;

import android.content.Intent;

import com.belvaza.bbs.business.ShareRecorder;
import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.social.share.ShareListener;
import com.belvaza.ui.widget.ToastUtils;

class HomePageShareCallback implements ShareListener {

    final HomePageShareHandler shareHandler;

    HomePageShareCallback(HomePageShareHandler shareHandler) {
        this.shareHandler = shareHandler;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastText(shareHandler.listView.getContext(), "取消分享");
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToastText(shareHandler.listView.getContext(), msg);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(shareHandler.listView.getContext(), "分享成功");
        // Receivers of this broadcast action can read the shared post's id from the arg_bbs_id
        // extra.
        Intent intent = new Intent("action_bbs_share_success");
        intent.putExtra("arg_bbs_id", shareHandler.listView.bbsInfo.getId());
        shareHandler.listView.getContext().sendBroadcast(intent);

        // 分享链接统计
        new ShareRecorder().reportShare(shareHandler.listView.bbsInfo.getId());

        new ShareCreditTask().addShareCredit(0);
    }
}
