/*
 * Reacts to the result of sharing a post from the share card screen, and every outcome closes the
 * screen. Cancel and failure show a toast first. Success broadcasts the post id so other screens
 * can update, records the share for that id and requests share credit before finishing.
 */
package com.belvaza.bbs.activity;

import android.content.Intent;

import com.belvaza.bbs.business.ShareRecorder;
import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.social.share.ShareListener;
import com.belvaza.ui.widget.ToastUtils;

class ShareCardShareListener implements ShareListener {

    final BbsShareCardActivity activity;

    ShareCardShareListener(BbsShareCardActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
        ToastUtils.showToastText(this.activity, "取消分享");
        this.activity.finish();
    }

    public void onFailure(String error) {
        ToastUtils.showToastText(this.activity, error);
        this.activity.finish();
    }

    public void onSuccess() {
        Intent intent = new Intent("action_bbs_share_success");
        intent.putExtra("arg_bbs_id", this.activity.shareInfo.getId());
        this.activity.sendBroadcast(intent);
        new ShareRecorder().reportShare(this.activity.shareInfo.getId());
        new ShareCreditTask().addShareCredit(0);
        this.activity.finish();
    }


}
