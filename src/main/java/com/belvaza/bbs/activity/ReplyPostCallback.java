/*
 * Handles the response to posting a reply. On success it builds a local reply item from the
 * server's id and time plus the current user's profile fields, appends it to the list, and resets
 * the editor. The target is read from activity fields set before posting, such as replySubId,
 * replyTargetId and tempId. Those fields must still hold their values when the response arrives.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.ui.widget.ToastUtils;

class ReplyPostCallback implements ResponseCallback {
    final BBsReplyDetailsNewActivity activity;
    
    ReplyPostCallback(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity) {
        activity = bbsReplyDetailsNewActivity;
    }
    
    public void handleReplyResult(ReplyBbsResult replyBbsResult) {
        ToastUtils.showToastText(activity, "发表回复成功");
        BbsReplaySubItemInfo bbsReplaySubItemInfo = new BbsReplaySubItemInfo();
        bbsReplaySubItemInfo.setId(replyBbsResult.getId());
        bbsReplaySubItemInfo.setUserId(activity.userId);
        bbsReplaySubItemInfo.setName(activity.userNickname);
        bbsReplaySubItemInfo.setSchoolName(activity.userCustomName);
        
        bbsReplaySubItemInfo.setIcon(activity.userPicPath);
        bbsReplaySubItemInfo.setTime(String.valueOf(replyBbsResult.getTime()));
        
        // tempId is recorded as the reply being answered, whichever branch below is taken.
        bbsReplaySubItemInfo.setToReplyId(activity.tempId);
        // replySubId 0 means the post answers the thread author. Any other value means a nested
        // reply whose target was saved in replyTargetId and userIconPath.
        if (activity.replySubId == 0) {
            bbsReplaySubItemInfo.setToUserId(activity.replyAuthorId);
            bbsReplaySubItemInfo.setToName(activity.replyAuthorName);
        } else {
            bbsReplaySubItemInfo.setToUserId(activity.replyTargetId);
            bbsReplaySubItemInfo.setToName(activity.userIconPath);
        }
        
        // The content is read back from the editor, so the editor must not be cleared before this
        // line.
        bbsReplaySubItemInfo.setContent(activity.replyEditText.getEditableText().toString());
        activity.subReplyList.add(bbsReplaySubItemInfo);
        activity.replyAdapter.setData(activity.subReplyList);
        activity.replyAdapter.notifyDataSetChanged();
        
        // Resetting replySubId to 0 makes the next post answer the thread author again, unless a
        // row's reply action sets it.
        activity.replySubId = 0;
        activity.replyEditText.setText("");
        activity.replyEditText.setHint("发表回复");
        activity.hideKeyboard();
        activity.faceLayout.setVisibility(View.GONE);
    }
    
    @Override
    public ResponseData<ReplyBbsResult> createResponseData() {
        return new ReplyBbsResponseData();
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
        handleReplyResult((ReplyBbsResult) object);
    }
}
