/*
 * Callback for the asynchronous mood upload. On success it casts the result to SignMoodResult and
 * tells the dialog's MoodListener which mood was chosen, while the failure paths only log.
 */
package com.belvaza.basebusiness.dialog;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.SignMoodResponse;
import com.belvaza.rest.entities.my.SignMoodResult;
import com.belvaza.utils.Logger2;

class MoodSubmitCallback extends TextTaskCallback {

    final SignSuccessDialog dialog;
    /**
     * 选择的心情
     */
    final int mood;

    MoodSubmitCallback(SignSuccessDialog dialog, int mood) {
        this.dialog=dialog;
        this.mood = mood;
    }

    protected void handleResult(SignMoodResult results) {
        Logger2.debug("---上传签到心情成功："+ JSONObject.toJSONString(results));
        if (null != dialog.listener) {
            dialog.listener.onMoodSelected(mood);
        }
    }

    @Override
    protected ResponseData<SignMoodResult> createResponseData(String response) {
        Logger2.debug("---上传签到心情返回结果："+response);
        // The raw response text is only logged here; the returned object sets the response type to
        // SignMoodResponse.
        return new SignMoodResponse();
    }

    @Override
    public void error(RemoteAccessorException ex) {
        super.error(ex);
        Logger2.debug("---上传签到心情失败："+ex.getMessage());
    }

    /**
     * The MoodListener is not called on failure.
     */
    @Override
    protected void failed(String error) {
        Logger2.debug("---上传签到心情失败："+error);
    }

    @Override
    protected void success(Object result) {
        handleResult((SignMoodResult) result);
    }
}
