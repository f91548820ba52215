/*
 * Progress callback for a request that places a phone call to the user; on success it only shows a
 * toast asking them to watch for the incoming call.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.callback.BaseProgressCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class CallPhoneCallback extends BaseProgressCallback {
    final ModifyMobileActivity activity;

    CallPhoneCallback(ModifyMobileActivity modifymobileactivity) {
        activity = modifymobileactivity;
    }

    protected void onCallPlaced(DefaultResResult defaultresresult) {
        activity.showToastMessage("电话拨打中,请留意您的手机来电");
    }

    protected ResponseData<DefaultResResult> createResponseData(String s) {
        return new DefaultResponseData();
    }

    /**
     * Casts the untyped result and forwards it to onCallPlaced.
     */
    protected void success(Object obj) {
        onCallPlaced((DefaultResResult) obj);
    }
}
