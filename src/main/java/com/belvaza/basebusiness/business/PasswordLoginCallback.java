/*
 * Delivers the reply to a password login back to LoginManager. onSuccess casts the payload to
 * String, and handleResponse passes it to handleLoginResult, which saves the user and notifies the
 * listener. Transport failures and exceptions go straight to onLoginFailure with code "0" and type
 * 0. That leaves the message as their only detail.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.ThirdLoginResponseData;
import com.belvaza.net.ResponseCallback;

class PasswordLoginCallback implements ResponseCallback {
    final LoginManager loginManager;

    PasswordLoginCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    public void handleResponse(String responseString) {
        // The login type is 1 and the request type is -1. So success clears the stored third-party
        // type and name, and a rejected login reports an empty message.
        loginManager.handleLoginResult(loginManager.LOGIN_TYPE_PASSWORD, responseString, -1, "", "");
    }

    @Override
    public void onSuccess(Object responseData) {
        String jsonResponse = (String) responseData;
        handleResponse(jsonResponse);
    }

    @Override
    public ResponseData<String> createResponseData() {
        return new ThirdLoginResponseData();
    }

    @Override
    public void onFailure(String message) {
        if (loginManager.loginListener != null) {
            loginManager.loginListener.onLoginFailure("0", 0, message);
        }
    }
    
    @Override
    public void onError(Exception e) {
        if (loginManager.loginListener != null) {
            loginManager.loginListener.onLoginFailure("0", 0, e.getMessage());
        }
    }
}
