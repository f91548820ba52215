/*
 * Handles the server reply to a card-binding request made from MessageLoginAndRegistActivity. On
 * success it re-enables the submit button, hides the progress dialog, clears both card flags on
 * the stored user info, broadcasts the change, and closes the activity with RESULT_OK.
 */
package com.belvaza.ui.activity;

import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

class BindCardTask extends TextTaskCallback {
    final MessageLoginAndRegistActivity activity;

    BindCardTask(MessageLoginAndRegistActivity activity) {
        this.activity = activity;
    }

    protected void handleBindSuccess(DefaultResResult result) {
        this.activity.submitButton.setEnabled(true);
        this.activity.closeProgressDialog();
        // The user object is read from the bean factory's ApplicationPreference, changed, and
        // written back before the broadcast goes out.
        LoginUserResult user = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
        user.setBindCard(false);
        user.setIsBindEcard(false);
        this.activity.getApplicationPreference().setUserInfo(user);
        this.activity.setUserInfoChangeBroadcast();
        Intent intent = new Intent();
        // -1 is RESULT_OK, and the empty Intent carries no extras, so the caller learns only that
        // the flow succeeded.
        this.activity.setResult(-1, intent);
        this.activity.showToastMessage(result.getMessage_());
        this.activity.finish();
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object param) {
        // The cast relies on createResponseData producing a DefaultResponseData, whose parsed
        // result is a DefaultResResult.
        handleBindSuccess((DefaultResResult) param);
    }
}
