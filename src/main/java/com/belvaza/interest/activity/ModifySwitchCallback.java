/*
 * After the server accepts a change to a circle's open or apply switch, broadcasts
 * action_interest_modify_onoff from InterestManageActivity with the new values. The flags are
 * fixed when the callback is constructed. Errors only show a toast.
 */
package com.belvaza.interest.activity;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.Logger2;

/**
 * 修改开关回调
 */
class ModifySwitchCallback implements ResponseCallback {
    final InterestManageActivity activity;
    /**
     * A null flag is left out of the broadcast; a non-null value is sent as a primitive boolean.
     */
    final Boolean open;
    final Boolean apply;

    ModifySwitchCallback(InterestManageActivity activity, Boolean open, Boolean apply) {
        this.activity = activity;
        this.open = open;
        this.apply = apply;
    }

    public void handleModifyResult(DefaultResResult result) {
        Logger2.debug("---调用开关修改接口成功。");
        Intent intent = new Intent("action_interest_modify_onoff");
        // Only the flags that were given become extras, so receivers see just those switches. For
        // example, open=true with apply=null yields only arg_interest_open=true.
        if (open != null) {
            intent.putExtra("arg_interest_open", open.booleanValue());
        }
        if (apply != null) {
            intent.putExtra("arg_interest_apply", apply.booleanValue());
        }
        activity.sendBroadcast(intent);
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }

    @Override
    public void onSuccess(Object object) {
        handleModifyResult((DefaultResResult) object);
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.showToastMessage(errorMsg);
    }

    @Override
    public void onError(Exception ex) {
        onFailure(ex.getMessage());
    }
}
