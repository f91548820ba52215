/*
 * Opens the author's profile page from a home page list view, reading the user id from the view's
 * bound post info at click time.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.activity.HomePageActivity;

class HomePageAuthorClickListener implements View.OnClickListener {
    final HomePageListView itemView;

    HomePageAuthorClickListener(HomePageListView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(itemView.getContext(), HomePageActivity.class);
        intent.putExtra("user_id", itemView.bbsInfo.getUserId());
        // Launches through AppUtils rather than calling the context directly.
        AppUtils.startActivity(itemView.getContext(), intent);
    }
}
