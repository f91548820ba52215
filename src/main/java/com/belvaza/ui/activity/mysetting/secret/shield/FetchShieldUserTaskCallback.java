/*
 * Receives the outcome of the fetch call. createResponseData returns GetShieldUserResponseData to
 * parse the text, success casts the parsed value to GetShieldUserResult and forwards it, and
 * failed logs after the base handling without showing anything to the user.
 */
package com.belvaza.ui.activity.mysetting.secret.shield;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ui.activity.mysetting.secret.model.GetShieldUserResponseData;
import com.belvaza.ui.activity.mysetting.secret.model.GetShieldUserResult;
import com.belvaza.utils.Logger2;

class FetchShieldUserTaskCallback extends TextTaskCallback {

    final FetchShieldUserService service;
    final FetchShieldUserService.FetchShieldUserCallback callback;

    FetchShieldUserTaskCallback(FetchShieldUserService requestData, FetchShieldUserService.FetchShieldUserCallback callback) {
        this.service = requestData;
        this.callback = callback;
    }

    protected void handleFetchResult(GetShieldUserResult result) {

        // A null result reaches neither the callback nor the log, so the caller is never notified
        // in that case.
        if (result != null) {
            if (callback != null) {
                callback.onFetched(result);
            }
            Logger2.writeFileAsync("获取屏蔽员列表：" + result);
        }
    }

    @Override
    protected ResponseData<GetShieldUserResult> createResponseData(String text) {
        return new GetShieldUserResponseData();
    }

    @Override
    protected void failed(String text) {
        super.failed(text);
        // The failure text goes only to the base class, so this log line carries no detail.
        Logger2.writeFileAsync("获取屏蔽员列表失败：");
    }

    @Override
    protected void success(Object data) {
        handleFetchResult((GetShieldUserResult) data);
    }
}
