/*
 * Handles the card unbind request. On success it clears the bind flags on the shared
 * LoginUserResult bean, saves the bean to preferences, broadcasts the change and calls
 * HceServiceHelper.stopUnbindCard, then returns RESULT_OK and shows the server message. A failed
 * request re-enables the submit button, and a remote error passes its message to the activity's
 * handler.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ToastUtils;

class UnbindCallback extends TextTaskCallback {
    final EcardUnbindActivity activity;

    UnbindCallback(EcardUnbindActivity activity) {
        this.activity = activity;
    }

    protected void handleUnbindResult(DefaultResResult result) {
        activity.closeProgressDialog();
        // The bean is changed in place and then saved, so the saved copy matches the bean before
        // the broadcast is sent.
        LoginUserResult loginUserResult = (LoginUserResult) BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        loginUserResult.setBindCard(false);
        loginUserResult.setIsBindEcard(false);
        activity.getApplicationPreference().setUserInfo(loginUserResult);
        activity.setUserInfoChangeBroadcast();
        HceServiceHelper.stopUnbindCard(activity);
        Intent intent = new Intent();
        // -1 is RESULT_OK, and the empty intent carries no extras.
        activity.setResult(-1, intent);
        activity.finish();
        // The toast uses the activity as its context after finish has been requested.
        ToastUtils.showToast(activity, result.getMessage_());
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String response) {
        return new DefaultResponseData();
    }

    @Override
    public void error(RemoteAccessorException exception) {
        super.error(exception);
        Message message = new Message();
        // The exception text travels in message.obj for the activity's handler to read.
        message.obj = exception.getMessage();
        activity.handler.sendMessage(message);
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        activity.closeProgressDialog();
        // Re-enabled so the unbind can be submitted again after the failure.
        activity.submitButton.setEnabled(true);
    }

    @Override
    protected void success(Object data) {
        handleUnbindResult((DefaultResResult) data);
    }
}
