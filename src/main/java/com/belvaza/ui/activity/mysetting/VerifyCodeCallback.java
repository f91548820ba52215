/*
 * Progress callback for verifying the code sent to the old number; on success it opens
 * ModifyMobileActivity and finishes the verification screen, so back does not return to it.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class VerifyCodeCallback extends TextProgressTaskCallback {
    final ModifyMobileAuthienActivity activity;

    VerifyCodeCallback(ModifyMobileAuthienActivity modifymobileforsappactivity) {
        activity = modifymobileforsappactivity;
    }

    protected void onVerified(DefaultResResult defaultresresult) {
        activity.openActivity(ModifyMobileActivity.class);
        activity.finish();
    }

    protected ResponseData<DefaultResResult> createResponseData(String s) {
        return new DefaultResponseData();
    }

    /**
     * Casts the untyped result for onVerified; the value itself is never read.
     */
    protected void success(Object obj) {
        onVerified((DefaultResResult) obj);
    }
}
