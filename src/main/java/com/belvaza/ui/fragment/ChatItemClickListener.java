/*
 * Opens a chat when a row of the recent-message list is tapped; if that row's menu is open, the
 * tap only closes the menu. List positions run one ahead of adapter indexes, hence position-1, and
 * position 0 opens nothing. A group message opens the group chat with the stored group info. Any
 * other message resolves a UserInfo and opens one of two chat activities.
 */
package com.belvaza.ui.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.mobile.ncp.im.entities.MessageInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.belvaza.im.activity.ChatGroupOnlineActivity;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.im.activity.ChatOnlineNewActivity;
import com.belvaza.im.transform.FriendUserConverter;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.rest.entities.my.FriendInfo;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
    private final FragmentChat fragment;
    ChatItemClickListener(FragmentChat fragment) { this.fragment = fragment; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(fragment.chatAdapter.isMenuOpen(position-1)) {
            fragment.chatAdapter.closeMenu(position-1);
        } else {
            // Every other open menu is closed before navigating, so no swiped row stays open
            // behind the chat screen.
            fragment.chatAdapter.closeAllMenus();
            Intent intent = new Intent();
            if (position != 0) {
                // 跳转到会话详情
                MessageInfo currentMessage = (MessageInfo) fragment.chatAdapter.getItems().get(position-1);
                if (currentMessage.isGroup()) {
                    intent.setClass(fragment.getActivity(), ChatGroupOnlineActivity.class);
                    ChatGroupInfo currentGroupInfo = fragment.chatGroupDao.findById(
                            currentMessage.getUserId().toString());
                    // If no group is stored under the message's user id, the tap does nothing.
                    if(currentGroupInfo == null){
                        return;
                    }
                    intent.putExtra(ImConstants.cGroupInfoKey, currentGroupInfo);
                } else{
                    UserInfo currentUserInfo = fragment.userInfoDao.getUserInfoById(
                            Long.parseLong(currentMessage.getUserId()),fragment.loginUser.getId());
                    // A stored user with an empty name is replaced by a conversion of the friend
                    // record, and the tap does nothing if that record is missing. A null user
                    // skips this step and reaches ChatOnlineActivity with a null extra.
                    if(currentUserInfo!=null&& TextUtils.isEmpty(currentUserInfo.getName())){
                        Long userId=Long.valueOf(currentMessage.getUserId());
                        FriendInfo friendInfo=fragment.friendDao.findFriend(userId,fragment.loginUser.getId());
                        if(friendInfo==null){
                            return;
                        }
                        currentUserInfo= new FriendUserConverter().convert(friendInfo);
                    }
                    // Only a user whose ID reads as the string 66 gets ChatOnlineNewActivity. All
                    // others, including a null user, get ChatOnlineActivity.
                    if (currentUserInfo != null && "66".equals(currentUserInfo.getID().toString())) {
                        intent.setClass(fragment.getActivity(), ChatOnlineNewActivity.class);
                    } else {
                        intent.setClass(fragment.getActivity(), ChatOnlineActivity.class);
                    }
                    intent.putExtra(ImConstants.userInfoKey, (Parcelable) currentUserInfo);
                }
                fragment.startActivity(intent);
            }
        }
    }
}
