/*
 * Opens the share card screen for the profile shown on the home page, passing along the loaded
 * user info and the user id.
 */
package com.belvaza.bbs.activity;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;

class HomePageShareClickListener implements View.OnClickListener {

    final HomePageActivity activity;

    HomePageShareClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Nothing happens until user info has loaded, the account is enabled and a network
        // connection is present.
        if (this.activity.userInfo != null && this.activity.userInfo.isEnable()
                && AppUtils.isConnected()) {
            Intent intent = new Intent(this.activity, HomePageShareCardActivity.class);
            intent.putExtra("arg_home_page", this.activity.userInfo);
            intent.putExtra("arg_home_page_userid", this.activity.userId);
            this.activity.startActivity(intent);
        }
    }


}
