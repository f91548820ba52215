/*
 * Handles the server response to deleting one sub-reply. On success it removes that reply object
 * from the activity's list and refreshes the adapter. On error or failure it shows the message
 * through the activity.
 */
package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyDeleteCallback implements ResponseCallback {
    final BBsReplyDetailsNewActivity activity;
    final BbsReplaySubItemInfo reply;
    
    ReplyDeleteCallback(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity, BbsReplaySubItemInfo bbsReplaySubItemInfo) {
        activity = bbsReplyDetailsNewActivity;
        reply = bbsReplaySubItemInfo;
    }
    
    public void handleDeleteResult(DefaultResResult defaultResResult) {
        // Removal matches the reply captured when the request was made. If that reply is no longer
        // in the list, the adapter is still refreshed with the list as it stands.
        if (activity.subReplyList.contains(reply)) {
            activity.subReplyList.remove(reply);
        }
        activity.replyAdapter.setData(activity.subReplyList);
        activity.replyAdapter.notifyDataSetChanged();
    }
    
    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }
    
    @Override
    public void onError(Exception exception) {
        // Errors are reported as their message text through the same path as failures.
        onFailure(exception.getMessage());
    }
    
    @Override
    public void onFailure(String message) {
        activity.showMessage(message);
    }
    
    @Override
    public void onSuccess(Object object) {
        handleDeleteResult((DefaultResResult) object);
    }
}
