/*
 * Opens the post's reward ranking page in an in-app web view on click, titled with a fixed label,
 * with the URL taken from the post's reward object.
 */
package com.belvaza.bbs.widget;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.webview.activity.WXWebViewActivity;

class RewardRankClickListener implements View.OnClickListener {

    final BbsAdmireWidget widget;

    final BbsInfoResult result;

    RewardRankClickListener(BbsAdmireWidget widget,
            BbsInfoResult result) {
        this.widget = widget;
        this.result = result;
    }

    @Override public void onClick(View v) {
        WXWebViewActivity.openUrl(widget.getContext(),"赞赏列表",result.getRewardObj().getRankUrl());
    }
}
