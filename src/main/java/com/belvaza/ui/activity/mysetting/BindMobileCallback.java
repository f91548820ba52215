/*
 * Progress callback for a bind-mobile request; on success it hands the number it was built with to
 * the activity's openNewMobileLogin.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class BindMobileCallback extends TextProgressTaskCallback {
    final ModifyMobileAuthienActivity activity;
    final String mobile;

    BindMobileCallback(ModifyMobileAuthienActivity modifymobileforsappactivity, String mobile) {
        this.activity = modifymobileforsappactivity;
        this.mobile = mobile;
    }

    protected void onBindResult(DefaultResResult resresult) {
        this.activity.openNewMobileLogin(this.mobile);
    }

    /**
     * The reply is always parsed into a new DefaultResponseData; the raw text argument is not used
     * here.
     */
    protected ResponseData<DefaultResResult> createResponseData(String s) {
        return new DefaultResponseData();
    }

    /**
     * The base class passes an untyped result, which is cast to DefaultResResult before dispatch.
     */
    protected void success(Object resresult) {
        onBindResult((DefaultResResult) resresult);
    }
}
