/*
 * Click handler for the bottom-right slot of the three-card widget. The item is fixed when the
 * listener is built, so a rebind creates a new listener. onClick opens the item's jump URL in
 * WXWebViewActivity.
 */
package com.belvaza.qhzx.widget;

import android.view.View;

import com.belvaza.qhzx.model.QhgxHotRecommend;
import com.belvaza.webview.activity.WXWebViewActivity;

class ThreeRightBottomClickListener implements View.OnClickListener {

     final HomeHotRecommendThreeWidget widget;
     final QhgxHotRecommend.HotRecommendBean bean;

     ThreeRightBottomClickListener(HomeHotRecommendThreeWidget widget, QhgxHotRecommend.HotRecommendBean bean){
        this.widget=widget;
        this.bean=bean;
    }

    @Override
    public void onClick(View view) {
        WXWebViewActivity.openUrl(widget.getContext(), "", bean.getJumpUrl());
    }
}
