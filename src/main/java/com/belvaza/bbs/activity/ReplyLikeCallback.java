/*
 * Callback for a reply like request. A success result is only logged, while errors and failures
 * show their message as a toast on the activity.
 */
package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

class ReplyLikeCallback implements ResponseCallback {
    final BBsReplyDetailsNewActivity activity;
    
    ReplyLikeCallback(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity) {
        activity = bbsReplyDetailsNewActivity;
    }
    
    public void handleLikeResult(DefaultResResult defaultResResult) {
        // The result body is not read; a single verbose log line records that the response came
        // back.
        Logger2.verbose("------评论点赞返回-------", new Object[0]);
    }
    
    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        // Uses the default response parser, since only success or failure is acted on here.
        return new DefaultResponseData();
    }
    
    @Override
    public void onError(Exception exception) {
        onFailure(exception.getMessage());
    }
    
    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(activity, message);
    }
    
    @Override
    public void onSuccess(Object object) {
        handleLikeResult((DefaultResResult) object);
    }
}
