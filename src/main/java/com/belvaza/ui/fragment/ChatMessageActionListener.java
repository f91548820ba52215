/*
 * Carries out actions on a recent-message row: dialing a phone number, or deleting a conversation.
 */
package com.belvaza.ui.fragment;

import com.drarara.mobile.ncp.im.entities.MessageInfo;
import com.belvaza.im.adapter.MessageListAdapter;
import com.belvaza.utils.DeviceUtils;

class ChatMessageActionListener implements MessageListAdapter.MessageActionListener {
    private final FragmentChat host;
    ChatMessageActionListener(FragmentChat host) { this.host = host; }

    @Override
    public void onCall(String phone) {
        DeviceUtils.dialPhone(host.getActivity(), phone);
    }

    // 删除聊天内容
    @Override
    public void onDeleteClick(int position, MessageInfo messageInfo) {
        // 如果删除成功，则刷新listview
        if (host.recentMessageDao.deleteContact(messageInfo.getUserId(),
                host.loginUser.getId(),messageInfo.isGroup())) {
            // Chat records are deleted only after the contact row is removed. If that delete
            // fails, the records, the adapter and the list stay as they were.
            host.recentMessageDao.deleteChatRecords(messageInfo.getUserId(), host.loginUser
                    .getId(),messageInfo.isGroup());
            host.chatAdapter.removeItem(position);
            host.chatAdapter.notifyDataSetChanged();
            // When one item remains in the adapter after the removal, the list is treated as
            // having no chats and the empty text is shown.
            if(host.chatAdapter.getItems()!=null&&host.chatAdapter.getItems().size()==1){
                host.messageListView.showEmptyText("还没有聊天记录╮(╯▽╰)╭，先去其他地方看看吧");
            }
        }
    }
}
