/*
 * Receives the outcome of a third-party login started for one association type. A successful login
 * with user info fills the activity's shared associationRequest as a bind action and sends it
 * through sendAssociationRequest. A null user, a failure or a cancel resets that type's binding
 * state with null. Every path dismisses the progress dialog first.
 */
package com.belvaza.setting.activity;

import com.belvaza.social.auth.AuthCallback;
import com.belvaza.social.auth.UserInfo2;

class SocialLoginCallback implements AuthCallback {
    final AccountsecurityDetailAcivity activity;
    final String type;

    SocialLoginCallback(AccountsecurityDetailAcivity ac, String t) {
        activity = ac;
        type = t;
    }

    @Override
    public void onSuccess(UserInfo2 userInfo) {
        activity.dismissProgressDialog();
        if (userInfo != null) {
            // associationRequest belongs to the activity and is overwritten field by field, so any
            // field not set here keeps its earlier value.
            activity.associationRequest.setUnionid(userInfo.getUid());
            activity.associationRequest.setNickname(userInfo.getName());
            activity.associationRequest.setAction("1"); //1表示绑定账号
            activity.associationRequest.setType(type);
            activity.associationRequest.setThirdImgUrl(userInfo.getIconUrl());
            activity.sendAssociationRequest(type, userInfo, activity.associationRequest);
        } else {
            activity.updateBindingState(type, null);
        }
    }

    @Override
    public void onFailure(String reason) {
        activity.dismissProgressDialog();
        activity.updateBindingState(type, null);
        activity.showToastMessage(reason);
    }

    @Override
    public void onCancel() {
        activity.dismissProgressDialog();
        activity.updateBindingState(type, null);
        activity.showToastMessage("");
    }
}
