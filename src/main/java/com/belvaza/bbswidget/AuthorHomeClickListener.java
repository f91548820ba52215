/*
 * Sends a tap on a list item's author to the profile page, keyed by the user id from the item's
 * info.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.activity.HomePageActivity;

class AuthorHomeClickListener implements View.OnClickListener {

    final BbsListItemView itemView;


    AuthorHomeClickListener(BbsListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        Intent homePageIntent = new Intent(itemView.getContext(), HomePageActivity.class);
        // Info is read at click time, so the id follows whatever the view holds when tapped.
        homePageIntent.putExtra("user_id", itemView.info.getUserId());
        AppUtils.startActivity(itemView.getContext(), homePageIntent);
    }
}
