/*
 * Adapts TextTaskCallback outcomes of the login-device request to a LoginDeviceListener. Only
 * success is handled here, since the listener has no failure method to call.
 */
package com.belvaza.setting.request;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.setting.model.GetLoginDeviceReqponse;
import com.belvaza.setting.model.GetLoginDeviceReslut;
import com.belvaza.utils.Logger2;

class LoginDeviceTaskCallback extends TextTaskCallback {
  final GetLoginDeviceApi outer;
    final    GetLoginDeviceApi.LoginDeviceListener listener;

    LoginDeviceTaskCallback(GetLoginDeviceApi outer,    GetLoginDeviceApi.LoginDeviceListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    protected ResponseData<GetLoginDeviceReslut> createResponseData(String text) {
        return new GetLoginDeviceReqponse();
    }

    @Override
    protected void success(Object object) {
     // The cast assumes the success payload is a GetLoginDeviceReslut, and handleResult then reads
     // it without a null check.
     handleResult((GetLoginDeviceReslut)object);
    }
    /**
     * Logs the H5 URL and the device switch joined with no separator, so a URL is followed
     * directly by true or false, then passes the result on. All of this is skipped when the
     * listener is null.
     */
    protected void handleResult(GetLoginDeviceReslut result)
    {
        if (listener != null)
        {

            Logger2.debug(""+result.getH5Url()+""+result.isLoginDeviceSwitch());
            listener.onLoginDeviceLoaded(result);
        }
    }
}
