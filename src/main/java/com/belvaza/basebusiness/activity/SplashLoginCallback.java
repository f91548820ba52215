/*
 * Handles the reply to the splash-time login. Success stores the token and user info, marks the
 * user logged in, initializes the payment SDK with the stored session and goes to the main screen.
 * An error clears only the login flag, while a failure also blanks the token; both go to the login
 * screen. createResponseData supplies the LoginResponseData used to parse the reply.
 */
package com.belvaza.basebusiness.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.Logger2;

import net.drarara.pay.DrararaPayUtils;

class SplashLoginCallback implements ResponseCallback {
    final SplashActivity activity;

    SplashLoginCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleLogin(LoginUserResult result) {
        this.activity.appPreference.setToken(result.getToken());
        // stuCircleShow is forced to false before the user info is persisted.
        result.setStuCircleShow(false);
        this.activity.appPreference.setUserInfo(result);
        this.activity.appPreference.setLoginStatus(true);
        // The init result only decides the debug log, and gotoMain runs either way.
        if (DrararaPayUtils.init(this.activity, this.activity.appPreference.getSession())) {
            Logger2.debug("\u521d\u59cb\u5316\u652f\u4ed8sdk\u7528\u6237\u6210\u529f");
        }

        this.activity.gotoMain();
    }

    @Override
    public ResponseData<LoginUserResult> createResponseData() {
        return new LoginResponseData();
    }

    @Override
    public void onError(Exception e) {
        this.activity.appPreference.setLoginStatus(false);
        this.activity.gotoLogin();
    }

    @Override
    public void onFailure(String message) {
        // Unlike onError, a failure also overwrites the stored token with an empty string.
        this.activity.appPreference.setToken("");
        this.activity.appPreference.setLoginStatus(false);
        this.activity.gotoLogin();
    }

    @Override
    public void onSuccess(Object result) {
        // The cast relies on the parsed result being a LoginUserResult, as produced through
        // createResponseData.
        this.handleLogin((LoginUserResult) result);
    }
}
