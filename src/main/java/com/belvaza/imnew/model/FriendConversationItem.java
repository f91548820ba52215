/*
 * Adapts a Contact2 to ConversationItem and keeps a selected flag that no other method reads.
 * Values come from the Contact2 fields as GetFriendInfoResponseData fills them. The avatar url is
 * the phone field, which holds the server's customPic. The name is the remark, from the server's
 * name field. The identifier is the full name, from customerId.
 */
package com.belvaza.imnew.model;

import android.content.Context;

import com.drarara.qhus.R;
import com.belvaza.imnew.conversation.ConversationItem;

public class FriendConversationItem implements ConversationItem {
    private Contact2 friend;
    private boolean selected;

    /**
     * friend must be non-null, because getAvatarUrl, getName and getIdentify dereference it.
     */
    public FriendConversationItem(Contact2 friend) {
        this.friend = friend;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.default_b;
    }

    @Override
    public String getAvatarUrl() {
        return friend.getPhone();
    }

    @Override
    public String getName() {
        return friend.getRemark();
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIdentify() {
        return friend.getFullName();
    }

    public String getSubtitle() {
        return "";
    }

    @Override
    public void onClick(Context context) {
    }
}
