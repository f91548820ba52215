/*
 * Callback for a nickname request that, on success, shows the server's message, returns the
 * submitted nickname under itemInfo with RESULT_OK, and finishes the activity. Its body is the
 * same as NickNameSubmitCallback's.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class NickNameRetryCallback extends TextTaskCallback {
    final ModifyNickNameActivity activity;
    final String nickName;

    NickNameRetryCallback(ModifyNickNameActivity modifynickname, String s) {
        activity = modifynickname;
        nickName = s;
    }

    protected void onNickNameRetried(DefaultResResult defaultresresult) {
        activity.showToastMessage(defaultresresult.getMessage_());
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The value sent back is the nickname this callback was built with, not anything taken
        // from the reply.
        bundle.putString("itemInfo", nickName);
        intent.putExtras(bundle);
        activity.setResult(-1, intent);
        activity.finish();
    }

    protected ResponseData<DefaultResResult> createResponseData(String s) {
        return new DefaultResponseData();
    }

    /**
     * Casts the untyped result before dispatch.
     */
    protected void success(Object obj) {
        onNickNameRetried((DefaultResResult) obj);
    }
}
