/*
 * Runs when a sex-update request succeeds. It shows the new value on the profile screen, stores it
 * on the cached login user, saves that user to the application preference and has the activity
 * send its user-info change broadcast.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class SexUpdateCallback extends TextTaskCallback {

    final MyProfileActivity activity;

    /**
     * The value sent in the request; it is applied locally only after success.
     */
    final String sex;

    SexUpdateCallback(MyProfileActivity activity, String sex) {
        this.activity = activity;
        this.sex = sex;
    }

    protected void handleResult(DefaultResResult result) {
        activity.sexText.setText(sex);
        // 更新缓的用户数据
        activity.loginUser.setSex(sex);
        activity.getApplicationPreference().setUserInfo(activity.loginUser);
        activity.setUserInfoChangeBroadcast();
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(
            String responseDataStr) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object tResult) {
        handleResult((DefaultResResult) tResult);
    }
}
