/*
 * On a successful unban, relabels the muted-user row's unbanButton to 已解禁, reaching the row
 * through the click listener that created this callback.
 */
package com.belvaza.interest.widget;

import com.belvaza.interest.business.BanUserApi;

class UnbanSuccessCallback implements BanUserApi.BanUserListener {
    final GagUserUnbanClickListener parent;

    UnbanSuccessCallback(GagUserUnbanClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUnbanned() {
        parent.widget.unbanButton.setText("已解禁");
    }
}
