/*
 * On click, checks whether ConversationManager still holds the activity's userId. If it does not,
 * a toast says the user is no longer in the group; otherwise the click does nothing.
 */
package com.belvaza.imnew.activity;

import android.view.View;

import com.belvaza.imnew.model.ConversationManager;
import com.belvaza.ui.widget.ToastUtils;

class WXChatMemberCheckListener implements View.OnClickListener {
    final WXChatActivity activity;

    WXChatMemberCheckListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!ConversationManager.getInstance().containsIdentify(this.activity.userId)) {
            ToastUtils.showToastText(this.activity, "你已不是该群成员");
        }
    }
}
