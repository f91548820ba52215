/*
 * Carries a third-party login reply back to LoginManager, together with the request type and
 * request object captured when the request was sent. handleResponse passes
 * LOGIN_TYPE_THIRD_PARTY_PHONE, the stored request type, and the type and nickname read from the
 * request data. handleLoginResult can then save that identity on success. Transport failures and
 * exceptions report code "0" with type 0.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.ThirdLoginNoPhoneNoSchoolReqData;
import com.belvaza.basebusiness.model.ThirdLoginResponseData;
import com.belvaza.net.ResponseCallback;

class ThirdLoginRegisterCallback implements ResponseCallback {
    final LoginManager loginManager;
    final int requestType;
    /**
     * This is the same object that was serialized for the request. Its type and nickname are read
     * only when the reply arrives.
     */
    final ThirdLoginNoPhoneNoSchoolReqData requestData;

    ThirdLoginRegisterCallback(LoginManager loginManager, int requestType, ThirdLoginNoPhoneNoSchoolReqData requestData) {
        this.loginManager = loginManager;
        this.requestType = requestType;
        this.requestData = requestData;
    }

    public void handleResponse(String responseString) {
        // For example, request type 2 (phone, no school) passes the server's message on to
        // onLoginFailure. Types 3, 4 and -1 pass "". A nickname of "" leaves the previously stored
        // type and name unchanged.
        loginManager.handleLoginResult(loginManager.LOGIN_TYPE_THIRD_PARTY_PHONE, responseString,
                requestType, 
                requestData.getType(), 
                requestData.getNickname());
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
