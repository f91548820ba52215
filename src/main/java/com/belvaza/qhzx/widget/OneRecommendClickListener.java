/*
 * Click handler for the single-card widget. It keeps the widget and the item it was built with,
 * and on click opens the item's jump URL in WXWebViewActivity through the widget's context.
 */
package com.belvaza.qhzx.widget;

import android.view.View;

import com.belvaza.qhzx.model.QhgxHotRecommend;
import com.belvaza.webview.activity.WXWebViewActivity;

class OneRecommendClickListener implements View.OnClickListener {


     final HomeHotRecommendOneWidget widget;
     final QhgxHotRecommend.HotRecommendBean bean;

     OneRecommendClickListener(HomeHotRecommendOneWidget widget, QhgxHotRecommend.HotRecommendBean bean){
        this.widget=widget;
        this.bean=bean;
    }
    @Override
    public void onClick(View view) {
        WXWebViewActivity.openUrl(widget.getContext(), "", bean.getJumpUrl());
    }
}
