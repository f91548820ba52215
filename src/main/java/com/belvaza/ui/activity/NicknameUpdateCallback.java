/*
 * Callback for a nickname update request with no progress UI. On success it takes the shared
 * LoginUserResult bean, marks the nickname as checked and sets the nickname, sex and complete type
 * 2. It saves the bean as the activity's user and in the application preference, then broadcasts
 * the userinfo_change action. A failure is ignored, so nothing local changes.
 */
package com.belvaza.ui.activity;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

class NicknameUpdateCallback extends TextTaskCallback {

    final IndexActivity activity;

    final String nickname;

    final String sex;

    NicknameUpdateCallback(IndexActivity activity, String nickname, String sex) {
        this.activity = activity;
        this.nickname = nickname;
        this.sex = sex;
    }

    @Override
    protected void success(Object obj) {
        saveProfile((DefaultResResult) obj);
    }

    @Override
    protected void failed(String errmsg) {

    }

    protected void saveProfile(DefaultResResult result) {
        // The bean from BeanFactoryHelper replaces the activity's loginUser, so the edits below
        // apply to that instance.
        activity.loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        activity.loginUser.setCheckNickname(true);
        activity.loginUser.setNickname(nickname);
        activity.loginUser.setSex(sex);
        activity.loginUser.setCompleteType(2);
        // The bean is saved before the broadcast, so anything that reads the preference on receipt
        // sees the new values.
        activity.getApplicationPreference().setUserInfo(activity.loginUser);
        Intent intent = new Intent();
        intent.setAction("com.belvaza.ui.activity.mysetting.userinfo_change");
        activity.sendBroadcast(intent);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String strResult) {
        return new DefaultResponseData();
    }

}
