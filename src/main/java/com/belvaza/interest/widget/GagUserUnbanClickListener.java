/*
 * Handles the unban tap on a muted-user row by sending the banned record's id through a new
 * BanUserApi bound to the widget's context.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.business.BanUserApi;
import com.belvaza.interest.model.InterestCircleBanned;

class GagUserUnbanClickListener implements View.OnClickListener {
    final InterestGagUserItemWidget widget;

    final InterestCircleBanned banned;

    GagUserUnbanClickListener(InterestGagUserItemWidget widget, InterestCircleBanned banned) {
        this.widget = widget;
        this.banned = banned;
    }

    @Override
    public void onClick(View v) {
        BanUserApi banUserApi = new BanUserApi(widget.getContext());
        // The callback receives this listener so it can reach the row's widget and relabel its
        // button on success.
        banUserApi.banUser(banned.getId(), new UnbanSuccessCallback(this));

    }
}
