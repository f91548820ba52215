/*
 * Receives actions from rows of the reply adapter. Tapping a user opens their home page, the reply
 * action prepares the editor for a nested reply, and the item action deletes that row's reply.
 */
package com.belvaza.bbs.activity;

import com.belvaza.bbs.adapter.BbsReplyAdapter;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyItemListener implements BbsReplyAdapter.ReplyActionCallback {
    final BBsReplyDetailsNewActivity activity;
    
    ReplyItemListener(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity) {
        activity = bbsReplyDetailsNewActivity;
    }
    
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onToUserClick(long userId) {
        HomePageActivity.start(activity, userId);
    }
    
    @Override
    public void onReply(long replySubId, String userName, long replyTargetId) {
        // These three fields tell ReplyPostCallback whom the next post answers. A non-zero
        // replySubId switches it from the thread author to this target.
        activity.replySubId = replySubId;
        activity.replyTargetId = replyTargetId;
        activity.tempId = replySubId;
        activity.showKeyboard();
        activity.replyEditText.requestFocus();
        activity.replyEditText.setHint("回复" + userName);
        // ReplyPostCallback reads this field as the reply's target name.
        activity.userIconPath = userName;
    }
    
    @Override
    public void onItemAction(BbsReplaySubItemInfo reply) {
        activity.deleteSubReply(reply);
    }
    
}
