/*
 * Login callback for MessageLoginAndRegistActivity. On success it stores the token, login name and
 * user record in the application preference and registers the user bean. It then clears the
 * activity stack, starts IndexActivity and finishes the current screen.
 */
package com.belvaza.ui.activity;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.callback.BaseProgressCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

class LoginTask extends BaseProgressCallback {
    final MessageLoginAndRegistActivity activity;

    LoginTask(MessageLoginAndRegistActivity activity) {
        this.activity = activity;
    }

    protected void handleLoginSuccess(LoginUserResult result) {
        this.activity.getApplicationPreference().setToken(result.getToken());
        // The login name saved is the activity's phone field, not a value taken from the server
        // result.
        this.activity.getApplicationPreference().setLoginName(this.activity.phone);
        this.activity.getApplicationPreference().setUserInfo(result);
        this.activity.addLoginUserBeanToFactory(result);
        // Order matters here: the stack is cleared first, then IndexActivity is started, then this
        // screen is finished.
        AbstractActivity.clearActivitiesFromStack();
        AppUtils.startActivityOfClass(this.activity, IndexActivity.class);
        this.activity.finish();
    }

    @Override
    protected ResponseData<LoginUserResult> createResponseData(String content) {
        LoginResponseData data = new LoginResponseData();
        return data;
    }

    @Override
    protected void success(Object result) {
        // The cast relies on createResponseData returning a LoginResponseData.
        handleLoginSuccess((LoginUserResult) result);
    }
}
