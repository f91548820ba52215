/*
 * Delivers the reply to an SMS phone login back to LoginManager. onSuccess casts the payload to
 * String, and handleResponse passes it to handleLoginResult. Transport failures and exceptions
 * skip that path and report code "0" with type 0 and the raw message.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.ThirdLoginResponseData;
import com.belvaza.net.ResponseCallback;

class PhoneLoginCallback implements ResponseCallback {
    final LoginManager loginManager;

    PhoneLoginCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    public void handleResponse(String responseString) {
        // The login type is 3 and the request type is 1. So success clears the stored third-party
        // type and name, and a server rejection reaches onLoginFailure with requestType 1 and an
        // empty message.
        loginManager.handleLoginResult(loginManager.LOGIN_TYPE_THIRD_PARTY, responseString, loginManager.LOGIN_TYPE_SMS, "", "");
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
