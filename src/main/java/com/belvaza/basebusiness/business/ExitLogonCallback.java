/*
 * Response callback for the logout request sent by UserDataManager.clear. It supplies an
 * ExitLogonReqsponse for the reply to be parsed into, and on success casts the payload to String
 * and passes it to handleLogoutMessage.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.ExitLogonReqsponse;
import com.belvaza.net.ResponseCallback;

final class ExitLogonCallback implements ResponseCallback {
    public void handleLogoutMessage(String str) {
    }

    @Override
    public ResponseData<String> createResponseData() {
        return new ExitLogonReqsponse();
    }

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onFailure(String str) {
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException if the payload is not a String.
        handleLogoutMessage((String) obj);
    }
}
