/*
 * Receives the async reply to a verification-code request and reports it to the owning
 * LoginManager's verifyCodeListener. onSuccess casts the payload to String and hands it to
 * handleResponse, which parses the JSON and branches on its "code_" field. onFailure and onError
 * forward their message straight to onVerifyCodeFailed. The listener field is read when the reply
 * arrives, not when this object is built, and every path skips notification while it is null.
 */
package com.belvaza.basebusiness.business;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.GetVerificationCodeResponseData;
import com.belvaza.net.ResponseCallback;

class GetVerificationCodeCallback implements ResponseCallback {
    final LoginManager loginManager;
    /**
     * This is the type value given to requestVerificationCode (1 for SMS, anything else for
     * voice). It is echoed to onVerifyCodeSent so the listener knows which channel was used.
     */
    final int codeType;

    GetVerificationCodeCallback(LoginManager loginManager, int codeType) {
        this.loginManager = loginManager;
        this.codeType = codeType;
    }

    public void handleResponse(String responseString) {
        JSONObject response = JSONObject.parseObject(responseString);
        
        // 检查返回的code是否为"0"表示成功
        if ("0".equals(response.getString("code_"))) {
            if (loginManager.verifyCodeListener != null) {
                loginManager.verifyCodeListener.onVerifyCodeSent(codeType);
            }
        } else if ("800115006".equals(response.getString("code_")) && loginManager.verifyCodeListener != null) {
            loginManager.verifyCodeListener.onVerifyCodeFailed(response.getString("message_"));
        }
    }

    @Override
    public void onSuccess(Object responseData) {
        // The payload must be a String, otherwise the cast throws. createResponseData supplies the
        // ResponseData<String> used to build it.
        String jsonResponse = (String) responseData;
        handleResponse(jsonResponse);
    }
    
    @Override
    public ResponseData<String> createResponseData() {
        return new GetVerificationCodeResponseData();
    }
    
    @Override
    public void onFailure(String message) {
        if (loginManager.verifyCodeListener != null) {
            loginManager.verifyCodeListener.onVerifyCodeFailed(message);
        }
    }
    
    @Override
    public void onError(Exception e) {
        if (loginManager.verifyCodeListener != null) {
            loginManager.verifyCodeListener.onVerifyCodeFailed(e.getMessage());
        }
    }
}
