/*
 * Turns LoginRequestClient responses for the virtual card voice request into success or failure
 * calls on a VirtualCardVoiceListener. Transport errors and reported failures both become
 * onVoiceFailed, while a parsed result is judged by its code. The listener is called without a
 * null check, so it must be set.
 */
package com.belvaza.setting.request;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.setting.model.GetVirtualCardVoiceReqponse;
import com.belvaza.setting.model.GetVirtualCardVoiceResult;

class VirtualCardVoiceResponseCallback implements ResponseCallback {

final GetVirtualCardVoiceApi outer;
    final GetVirtualCardVoiceApi.VirtualCardVoiceListener listener;

    VirtualCardVoiceResponseCallback(GetVirtualCardVoiceApi outer,  GetVirtualCardVoiceApi.VirtualCardVoiceListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public ResponseData<GetVirtualCardVoiceResult> createResponseData() {
        return new GetVirtualCardVoiceReqponse();
    }

    @Override
    public void onError(Exception e) {
        // getMessage may return null, in which case onVoiceFailed receives null.
        listener.onVoiceFailed(e.getMessage());
    }

    @Override
    public void onFailure(String err) {
        listener.onVoiceFailed(err);
    }

    @Override
    public void onSuccess(Object object) {
        handleResult((GetVirtualCardVoiceResult)object);
    }

    /**
     * Code 0 means success: a result with code 0 calls onVoiceSuccess, and one with code 3 calls
     * onVoiceFailed with its message. A null result calls neither method.
     */
    public void handleResult(GetVirtualCardVoiceResult getVirtualCardVoiceResult) {
        if (getVirtualCardVoiceResult != null
                && getVirtualCardVoiceResult.getCode_() == 0) {
            listener.onVoiceSuccess();
        } else if(getVirtualCardVoiceResult!=null) {
            listener.onVoiceFailed(getVirtualCardVoiceResult.getMessage_());
        }
    }
}
