/*
 * Click handler that opens a recommendation's address in the web view, with the item's name as the
 * title.
 */
package com.belvaza.basebusiness.widget;

import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * Opens the page of the tapped recommendation.
 */
class ChoiceItemClickListener implements View.OnClickListener {
    final HomeChoiceListItem item;

    ChoiceItemClickListener(HomeChoiceListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The model is read through item.item at click time, so whatever model the view holds at
        // that moment is the one opened.
        WXWebViewActivity.openUrl(item.getContext(), item.item.getName(), item.item.getToUrl());
    }
}
