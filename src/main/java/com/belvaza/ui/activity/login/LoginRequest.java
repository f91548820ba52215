/*
 * Base class for login requests built from a launch intent. A subclass's parseIntent fills the
 * request field; either send overload then serializes it to JSON and sends it with its request
 * method. parseIntent must run before send, because send dereferences request.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.login.LoginUserResult;

public abstract class LoginRequest {

    protected RequestData request;

    public abstract void parseIntent(Intent intent);

    public void send(TaskCallback callback) {
        // 创建一个远程访问器
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        // The cast requires every request type to also implement JsonTransfer; otherwise it throws
        // ClassCastException.
        JsonTransfer requestData = (JsonTransfer) request;
        remoteAccessor.executeAsync(request.getRequestMethod(), null, requestData.toJsonString(),
                callback);
    }

    /**
     * Same request body as the other send, but sent through the pre-login client
     * (com.belvaza.net.LoginRequest).
     */
    public void send(ResponseCallback<LoginUserResult> callback) {
        JsonTransfer requestData = (JsonTransfer) request;
        new com.belvaza.net.LoginRequest().requestAsync(request.getRequestMethod(), requestData.toJsonString(), callback);
    }
}
