/*
 * Success callback for saving a nickname: it shows the server's message as a toast, returns the
 * nickname it was built with under the itemInfo extra as RESULT_OK, and finishes the activity.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class NickNameSubmitCallback extends TextTaskCallback {
    final ModifyNickNameActivity activity;
    final String nickName;

    NickNameSubmitCallback(ModifyNickNameActivity modifynickname, String s) {
        activity = modifynickname;
        nickName = s;
    }

    protected void onNickNameSaved(DefaultResResult defaultresresult) {
        activity.showToastMessage(defaultresresult.getMessage_());
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("itemInfo", nickName);
        intent.putExtras(bundle);
        // -1 is RESULT_OK; setResult must run before finish for the result to reach the caller.
        activity.setResult(-1, intent);
        activity.finish();
    }

    protected ResponseData<DefaultResResult> createResponseData(String s) {
        return new DefaultResponseData();
    }

    /**
     * The base class passes an untyped result, which is cast here to DefaultResResult.
     */
    protected void success(Object obj) {
        onNickNameSaved((DefaultResResult) obj);
    }
}
