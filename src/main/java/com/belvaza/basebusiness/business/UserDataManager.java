/*
 * Sends a logout request built from a new ExitLogonReqData asynchronously, and ExitLogonCallback
 * handles the reply; clear returns before any response arrives.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.basebusiness.model.ExitLogonReqData;
import com.belvaza.net.LoginRequestClient;

public class UserDataManager {
    public static void clear() {
        ExitLogonReqData exitLogonReqData = new ExitLogonReqData();

        new LoginRequestClient().requestAsync(exitLogonReqData.getRequestMethod(), exitLogonReqData.toJsonString(),
                new ExitLogonCallback());
    }
}
