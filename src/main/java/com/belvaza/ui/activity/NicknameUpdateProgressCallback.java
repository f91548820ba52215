/*
 * Progress-showing variant of the nickname update callback. On success it updates the shared
 * LoginUserResult bean with the nickname, sex, checked flag and complete type 2, saves it to the
 * application preference and broadcasts the userinfo_change action. After that it dismisses the
 * nickname dialog. On failure it only dismisses the dialog, and no profile data changes.
 */
package com.belvaza.ui.activity;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

class NicknameUpdateProgressCallback extends TextProgressTaskCallback {

    final IndexActivity activity;

    final String nickname;

    final String sex;

    NicknameUpdateProgressCallback(IndexActivity activity, String nickname, String sex) {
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
        activity.nicknameDialog.dismiss();
    }

    protected void saveProfile(DefaultResResult result) {
        activity.loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        activity.loginUser.setCheckNickname(true);
        activity.loginUser.setNickname(nickname);
        activity.loginUser.setSex(sex);
        activity.loginUser.setCompleteType(2);
        // The bean is saved before the broadcast, so anything that reads the preference after the
        // broadcast sees the new nickname and sex.
        activity.getApplicationPreference().setUserInfo(activity.loginUser);
        Intent intent = new Intent();
        intent.setAction("com.belvaza.ui.activity.mysetting.userinfo_change");
        activity.sendBroadcast(intent);
        // The dialog is dismissed last, after the profile is saved and the broadcast sent.
        activity.nicknameDialog.dismiss();
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String strResult) {
        return new DefaultResponseData();
    }

}
