/*
 * Supplies the logged-in user's name, mobile number, customer ID, e-card out ID and customer name
 * to the scanner screen through CaptureActivity's UserInfoProvider interface. Each getter first
 * rereads the user from the startup task's activity preference, so the values follow the latest
 * saved user. Each getter returns an empty string when no user is stored.
 */
package com.belvaza.ui.activity;

import com.belvaza.rest.entities.login.LoginUserResult;
import com.zbar.lib.CaptureActivity;

class IndexCaptureInfoProvider implements CaptureActivity.UserInfoProvider {

    final IndexStartupTask startupTask;

    /**
     * Holds the last user read and is overwritten by every getter call.
     */
    private LoginUserResult user;

    IndexCaptureInfoProvider(IndexStartupTask startupTask) {
        this.startupTask = startupTask;
    }

    private void loadUser() {
        user = startupTask.activity.getApplicationPreference().getUserInfo();
    }

    @Override
    public String getUserName() {
        // 姓名
        loadUser();
        return user != null ? user.getName() : "";
    }

    @Override
    public String getMobile() {
        // 手机号
        loadUser();
        return user != null ? user.getMobile() : "";
    }

    @Override
    public String getCustomerId() {
        // 客户ID
        loadUser();
        return user != null ? String.valueOf(user.getCustomId()) : "";
    }

    @Override
    public String getEcardOutId() {
        // 客户outId
        loadUser();
        return user != null ? String.valueOf(user.getDefaultEcardOutId()) : "";
    }

    @Override
    public String getCustomerName() {
        loadUser();
        return user != null ? user.getCustomName_() : "";
    }

}
