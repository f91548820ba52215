/*
 * Receives third-party authorization results for the login screen. On success it switches
 * registType to 2, keeps the user info for later phone binding, and logs in with the provider's
 * uid, name, icon and login type. Failure or cancel shows a toast and closes the progress dialog.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.social.auth.AuthCallback;
import com.belvaza.social.auth.UserInfo2;

class LoginSocialAuthCallback implements AuthCallback {
    final LoginAndRegistActivity activity;
    final String loginType;

    LoginSocialAuthCallback(LoginAndRegistActivity activity, String loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void onSuccess(UserInfo2 userInfo) {
        // registType 2 makes LoginPhoneListener skip avatar updates, and makes case 0 of
        // LoginVerificationCodeListener call the third-party login.
        this.activity.registType = 2;
        this.activity.socialUser = userInfo;
        this.activity.loginBusiness.loginWithThirdParty(userInfo.getUid(), userInfo.getName(), userInfo.getIconUrl(), loginType);
    }

    @Override
    public void onFailure(String msg) {
        this.activity.showToast(msg);
        this.activity.dismissProgress();
    }

    @Override
    public void onCancel() {
        this.activity.showToast("取消授权登录");
        this.activity.dismissProgress();
    }
}
