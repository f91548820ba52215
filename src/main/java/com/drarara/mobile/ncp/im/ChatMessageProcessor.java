/*
 * Receives decoded IM protocol messages through the MessageCallback methods: one-to-one chat,
 * group chat, group management commands, server responses and heartbeats. It stores them through
 * the DAO objects and reports each change to the UI with Android broadcasts. setContext must run
 * before any handler, because it assigns the context, the preference bean and every DAO field.
 * Incoming chat messages are turned into ChatMessageInfo rows by the build methods and saved as
 * read or unread, depending on whether the matching conversation is open. The recent-contacts
 * table is then touched. Group commands change the local group table only once the current user's
 * group-sync flag is set, and responses to the user's own group operations find the stored message
 * by msgId to learn which operation they confirm.
 */
package com.drarara.mobile.ncp.im;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.ResLogin_UserBean;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.RecentContactsDao;
import com.belvaza.db.StudentDao;
import com.belvaza.im.transform.ChatCache;
import com.belvaza.im.transform.FriendUserConverter;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.im.transform.LoginUserConverter;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.utils.BitmapUtils;

import java.util.List;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupEntityMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.GroupUserMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

/**
 * Keeps no per-message state of its own; every handler reloads the current user through a new
 * LoginUserConverter, so a user switch takes effect on the next message.
 */
public class ChatMessageProcessor implements MessageCallback {

    /**
     * Stays null until setContext runs, and every broadcast below goes through it.
     */
    private Context context = null;
    /**
     * Supplies the sound flags for notifications and the per-user group-sync flag that
     * handleGroupMessage and onGroupChatMessageSaved test.
     */
    private ApplicationPreference preference;
    /**
     * 未读聊天消息通信录数据操作类
     */
    private RecentContactsDao unreadDao;
    /**
     * Used to resolve a sender's display name and student id from a user id paired with the
     * current user's id.
     */
    private StudentDao userDao;
    /**
     * 聊天消息数据操作类
     */
    private ChatMessageDao chatMessageDao;
    /**
     * Group rows are keyed by group id together with the current user's id in existsGroup,
     * insertGroup and the update calls.
     */
    private ChatGroupDao chatGroupDao;
    /**
     * Fallback source for a sender's name when the student table has none.
     */
    private FriendDao friendDao;

    /**
     * Sends an implicit broadcast with no package set, unlike broadcastGroupUpdate, which limits
     * delivery to this app's package.
     */
    private void broadcastAction(String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * Passes null members, so the intent carries only the operation type.
     */
    private void broadcastGroupOperation(String action, String operateType) {
        broadcastGroupUpdate(action, null, operateType);
    }

    /**
     * The gmembers extra is added only for a non-empty string, while chatgroup_opertype is always
     * added as a String extra; receivers must read it as a String here but as an int from
     * broadcastGroupSystemMessage.
     */
    private void broadcastGroupUpdate(String action, String members, String operateType) {
        Intent intent = new Intent(action);
        if (StringUtils.isNotEmpty(members)) {
            intent.putExtra("gmembers", members);
        }
        intent.putExtra("chatgroup_opertype", operateType);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Writes a local notice row for the chat window. It has operateType 1, with sender and
     * receiver both set to the current user, and goes through a fresh ChatMessageDao rather than
     * the field. For example, adminName "A" and createName "G" give the text "A创建了群 G".
     */
    private void saveGroupCreatedMessage(String currentUserId, String msgId, String gid, String createName,
                                         String adminName) {
        ChatMessageInfo message = new ChatMessageInfo();
        message.setOperateType(1);
        message.setMessage(String.format("%s创建了群 %s", adminName, createName));
        message.setFrom(currentUserId);
        message.setTo(currentUserId);
        message.setGroup(true);
        message.setMsgId(msgId);
        message.setGroupId(gid);
        new ChatMessageDao().saveFailedMessage(message);
    }

    /**
     * Asks the listener of group_load_byGid to fetch one group from the server, passing the gid
     * and the current user id.
     */
    private void broadcastGroupLoad(String gid) {
        LoginUserConverter converter = new LoginUserConverter();
        Intent intent = new Intent("com.drarara.mobile.ncp.service.group_load_byGid");
        intent.putExtra("gid", gid);
        intent.putExtra("userId", converter.loadCurrentUser().getId());
        context.sendBroadcast(intent);
    }

    /**
     * Inserts or updates one group for the current user from a full group entity, taking the
     * member count from the entity's count field (narrowed to int) and keeping its create time.
     * Unlike saveGroupMessage, it sends no broadcast on the update path, so callers broadcast once
     * after a batch.
     */
    private void saveGroupEntity(GroupEntityMessage message) {
        LoginUserConverter loginUserConverter = new LoginUserConverter();
        long currentUserId = loginUserConverter.loadCurrentUser().getId();
        ChatGroupInfo group = new ChatGroupInfo();
        group.setIndex(message.getGid());
        group.setAdmin_id(message.getAdminId());
        group.setAdmin_name(message.getAdminName());
        group.setName(message.getGname());
        group.setUserId(currentUserId);
        group.setStatus(1);
        group.setItemCount((int) message.getCount());
        group.setCreateTime(message.getCreateTime());
        if (!chatGroupDao.existsGroup(currentUserId, message.getGid())) {
            chatGroupDao.insertGroup(group, currentUserId);
        } else {
            //更新数据
            chatGroupDao.updateGroup(group, Long.valueOf(currentUserId));
        }
    }

    /**
     * Inserts or updates a group built from a GroupMessage, using the size of the member list as
     * the member count, so getMembers must not be null. Only the update path broadcasts
     * updatechatgroup.
     */
    private void saveGroupMessage(GroupMessage message) {
        LoginUserConverter loginUserConverter = new LoginUserConverter();
        long currentUserId = loginUserConverter.loadCurrentUser().getId();
        ChatGroupInfo group = new ChatGroupInfo();
        group.setIndex(message.getGid());
        group.setAdmin_id(message.getAdminId());
        group.setAdmin_name(message.getAdminName());
        group.setName(message.getGname());
        group.setUserId(currentUserId);
        group.setStatus(1);
        group.setItemCount(message.getMembers().size());
        if (chatGroupDao.existsGroup(currentUserId, message.getGid())) {
            chatGroupDao.updateGroup(group, Long.valueOf(currentUserId));
            broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
        } else {
            chatGroupDao.insertGroup(group, currentUserId);
        }
    }

    /**
     * Tells the message-center list to reload; this is an implicit broadcast with no package set.
     */
    private void broadcastMsgListUpdate() {
        Intent intent = new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist");
        context.sendBroadcast(intent);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 将聊天消息转成本地聊天消息记录对象
     *
     * @param statusCall 状态
     */
    public ChatMessageInfo buildChatMessageInfo(ChatMessage message, int flg, boolean isRead, int statusCall) {
        // Callers in this class pass flg 1 for received messages, and pass isRead true with
        // statusCall 1 when the chat is open, or false with 0 otherwise.
        ChatMessageInfo chat = new ChatMessageInfo();
        chat.setMsgId(message.getMsgId());
        chat.setFlg(flg);
        chat.setFrom(message.getFrom());
        chat.setTo(message.getTo());
        // 用该字段代表聊天表中发送时间
        long d = message.getSendTime() > 0 ? message.getSendTime() : message.getD();
        chat.setSendTime(d);
        chat.setD(message.getD());
        chat.setRead(isRead);
        chat.setStatusCall(statusCall);
        chat.setOperateType(message.getType());
        // For image messages (type 101) the stored text is whatever getChatMessageText returns,
        // which can be null when the image could not be saved.
        String text = getChatMessageText(message);
        chat.setMessage(text);
        return chat;
    }

    /**
     * 构建群聊天消息对象
     */
    public ChatMessageInfo buildGroupChatMessageInfo(GroupChatMessage message, int flag, boolean isRead,
                                                     int statusCall) {
        // Same mapping as buildChatMessageInfo, plus the sender's display name, the group flag and
        // the group id.
        ChatMessageInfo chat = new ChatMessageInfo();
        chat.setMsgId(message.getMsgId());
        chat.setFlg(flag);
        chat.setFrom(message.getFrom());
        chat.setSendUsername(message.getFromName());
        chat.setTo(message.getTo());
        // 用该字段代表聊天表中发送时间
        long d = message.getSendTime() > 0 ? message.getSendTime() : message.getD();
        chat.setSendTime(d);
        chat.setD(message.getD());
        chat.setRead(isRead);
        chat.setStatusCall(statusCall);
        chat.setGroup(true);
        chat.setGroupId(message.getGid());
        chat.setOperateType(message.getType());
        // For type 101 this saves the image and stores its result instead of the raw payload.
        String text = getGroupChatMessageText(message);
        chat.setMessage(text);
        return chat;
    }

    /**
     * Copies only gid, admin id, admin name, group name and members, so the resulting GroupMessage
     * has no count or create time; saveGroupMessage then counts the member list.
     */
    public GroupMessage toGroupMessage(GroupEntityMessage _message) {
        GroupMessage message = new GroupMessage();
        message.setGid(_message.getGid());
        message.setAdminId(_message.getAdminId());
        message.setAdminName(_message.getAdminName());
        message.setGname(_message.getGname());
        message.setMembers(_message.getMembers());
        return message;
    }

    @Override
    public void setContext(Context context) {
        assert context != null;
        this.context = context;
        // The preference comes from the shared bean factory, while each DAO is created new for
        // this processor.
        this.preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        this.unreadDao = new RecentContactsDao();
        this.userDao = new StudentDao();
        this.chatMessageDao = new ChatMessageDao();
        this.chatGroupDao = new ChatGroupDao();
        this.friendDao = new FriendDao();
    }

    /**
     * Delivers a group chat row to this app's own receivers under ImConstants.chatMsgKey;
     * handleGroupResponse calls it after a successful group operation.
     */
    public void broadcastGroupMessageReceived(ChatMessageInfo message) {
        Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.group_msgrecv");
        intent.putExtra(ImConstants.chatMsgKey, message);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 广播更新聊天窗的系统信息
     */
    public void broadcastGroupSystemMessage(String gid, String gmember, String msgId, int operateType, String operate) {
        // Every caller in this class passes the acting user's name as operate, and gmember holds
        // the affected member names, or an empty string when no member is named.
        Intent intent = new Intent("com.drarara.mobile.ncp.chatgroup.updatesystmpmsg");
        intent.putExtra("gid", gid);
        intent.putExtra("gmember", gmember);
        intent.putExtra("chatgroup_operate", operate);
        // 群操作，拉群为1，加成员为2，踢人为3，退群为4，改名为5
        intent.putExtra("chatgroup_opertype", operateType);
        // The msgId lets the chat window tie the system line to the command that caused it.
        intent.putExtra("chatgroup_msgid", msgId);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onChatMessage(ChatMessage chatMsg) {
        // The msgId must be a numeric string, because Long.parseLong throws NumberFormatException
        // otherwise; the parsed value is what ChatCache stores.
        LogUtils.debug("............ 发送的消息ID: " + chatMsg.getMsgId());
        ChatCache.setCurrentUserId(Long.parseLong(chatMsg.getMsgId()));
    }

    @Override
    public void onChatMessageSaved(ChatMessage message, String currentChatUserId, String currentPage) {
        LogUtils.debug("currentChatUserId = " + currentChatUserId + ", charMessage = " + message);
        // The conversation counts as open only when a non-empty currentChatUserId equals the
        // sender id. Then the message is saved as read and pushed straight to the chat window;
        // otherwise it is saved unread and may raise a notification.
        if (StringUtils.isNotEmpty(currentChatUserId) && currentChatUserId.equals(message.getFrom())) {
            // 1 收到的消息
            ChatMessageInfo chatMessage = buildChatMessageInfo(message, 1, true, 1);
            // The row id returned by saveReadMessage is copied onto the object, so the receiver of
            // msgrecv can refer to the stored row; the face and c/s fields are not persisted, only
            // broadcast.
            long id = getChatMessageDao().saveReadMessage(chatMessage);
            // 更新ID字段值
            chatMessage.setId(id);
            chatMessage.setUserFaceId(message.getUserFaceId());
            chatMessage.setC(message.getC());
            chatMessage.setS(message.getS());
            chatMessage.setUserFace(message.getUserFace());
            Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.msgrecv");
            intent.putExtra(ImConstants.chatMsgKey, chatMessage);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            // The unread copy is built separately with isRead false and statusCall 0, and only a
            // msgadded signal without payload is broadcast.
            getChatMessageDao().saveUnreadMessage(buildChatMessageInfo(message, 1, false, 0));

            Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.msgadded");
            context.sendBroadcast(intent);

            // No notification is shown while the message center page reports itself in the
            // foreground; the list refresh below still runs.
            if (!StringUtils.isEmpty(currentPage) && currentPage.equals("CataLog_chatMsgCenter_foreground")) {
            } else {
                // 显示消息通知栏
                message.getFrom().toString();
                LoginUserConverter loginUserConverter = new LoginUserConverter();
                // The sender id must parse as a long. The name is looked up in the student table
                // first, and the friend table is used when that gives null or an empty name.
                UserInfo userInfo = userDao.getUserInfoById(Long.valueOf(Long.parseLong(message.getFrom())),
                        loginUserConverter.loadCurrentUser().getId().longValue());
                if (userInfo == null || TextUtils.isEmpty(userInfo.getName())) {
                    FriendInfo friend = friendDao.findFriend(Long.valueOf(Long.parseLong(message.getFrom())),
                            loginUserConverter.loadCurrentUser().getId());
                    userInfo = new FriendUserConverter().convert(friend);
                }
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                    String sendName = userInfo.getName();
                    // The sound setting defaults to the preference value but is overridden by the
                    // logged-in user bean's sound flag whenever that bean exists.
                    boolean isAlert = preference.isMessageTipSound();
                    LoginUserResult loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
                    if (null != loginUser) {
                        isAlert = loginUser.isSoundNotice();
                    }
                    String message1 = message.getMessage();
                    // Image messages show fixed text in the notification instead of the stored
                    // payload.
                    if (message.getType() == 101) {
                        message1 = "接收到图片消息";
                    }
                    // The sender id serves as the notification key, and the final false marks it
                    // as a one-to-one chat; the group handler passes true with the gid.
                    ChatNotifier.showChatNotification(context, sendName, message1, message.getFrom(), isAlert, false);
                }
            }
            // The list refresh is sent only on the unread path; the open-chat path relies on
            // msgrecv instead.
            broadcastMsgListUpdate();
        }
        // 更新未读消息池
        LoginUserConverter loginUserConverter = new LoginUserConverter();
        // The student id for the recent-contact row is looked up from the current user and the
        // sender; it is needed only when a new row is inserted.
        String sid = userDao.getStuIdByUserId(loginUserConverter.loadCurrentUser()
                                                      .getId(), Long.valueOf(Long.parseLong(message.getFrom())));
        // The false argument selects one-to-one contacts. An existing row only gets its
        // last-contact time bumped, and a new row triggers a list refresh only when insertContact
        // returns an index above zero.
        if (unreadDao.existsContact(loginUserConverter.loadCurrentUser().getId().longValue(), message.getFrom(), false)) {
            // 更新当前时间
            unreadDao.updateLastContactTime(message.getFrom(), loginUserConverter.loadCurrentUser().getId(), false);
        } else {
            long rsIndex = unreadDao.insertContact(sid, message.getFrom(), loginUserConverter.loadCurrentUser()
                    .getId(), false);
            if (rsIndex > 0) {
                context.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
            }
        }
        // Runs on both paths: an empty ContentValues is handed to UnreadPollThread.updateProvider
        // after every received message.
        ContentValues values = new ContentValues();
        UnreadPollThread.updateProvider(values);
    }

    @Override
    public void handleChatResponse(ChatRespMessage response) {
        // Marks the stored message with this msgId as delivered and sends no broadcast.
        LogUtils.debug("消息收到，给服务端发送一个反馈,id: " + response.getMsgId());
        getChatMessageDao().updateStatusByMsgId(response.getMsgId());
    }

    @Override
    public void onChatResponse(ChatRespMessage message) {
        // Marks the message delivered and then reloads it, so the broadcast carries the updated
        // row.
        final String msgId = message.getMsgId();
        getChatMessageDao().updateStatusByMsgId(msgId);
        // 更新发送界面
        final ChatMessageInfo chatMsg = getChatMessageDao().getMessageByMsgId(msgId);
        if (chatMsg == null) {
            LogUtils.debug("xxxxxxxxxxxx 未找到发送过的消息，无法广播更新界面: " + msgId);
        }
        // The send_response broadcast goes out even when the row was not found, in which case its
        // extra is null.
        Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.send_response");
        intent.putExtra(ImConstants.chatMsgKey, chatMsg);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onGroupAllResponse(GroupAllRespMessage response) {
        // Only a successful response addressed to the current user replaces the local groups: all
        // of the user's group rows are deleted first, then every returned group is saved, so
        // groups missing from the response disappear.
        short result = response.getResult();
        LoginUserConverter loginUserConverter = new LoginUserConverter();
        if (result == Message.S_SUCCESS && response.getTo() == loginUserConverter.loadCurrentUser().getId()) {
            LogUtils.debug("群消息服务端接收成功，客户端响应...");
            // 更新本地库群信息
            chatGroupDao.deleteByUser(loginUserConverter.loadCurrentUser().getId());
            for (GroupEntityMessage _message : response.getGroups()) {
                saveGroupEntity(_message);
            }
        }
        // The sync flag is set whether or not the result was a success, which enables
        // handleGroupMessage for this user from now on.
        preference.setSynchChatGroup(String.valueOf(loginUserConverter.loadCurrentUser().getId()), true);
        broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
        // The operation type sent is the string form of GroupMemberRespMessage.C_GROUP_ALL.
        broadcastGroupOperation("group.operate.success", GroupMemberRespMessage.C_GROUP_ALL.toString());
    }

    @Override
    public void handleGroupChatResponse(GroupChatRespMessage message) {
        // Unlike onChatResponse, this handler broadcasts group_send_response only when the stored
        // message is found.
        LogUtils.debug("接收到群消息 发送回应，发送成功。");
        final String msgId = message.getMsgId();
        getChatMessageDao().updateStatusByMsgId(msgId);
        // 更新发送界面
        final ChatMessageInfo chatMsg = getChatMessageDao().getMessageByMsgId(msgId);
        if (chatMsg == null) {
            LogUtils.debug("xxxxxxxxxxxx 未找到发送过的消息，无法广播更新界面: " + msgId);
        } else {
            Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.group_send_response");
            intent.putExtra(ImConstants.chatMsgKey, chatMsg);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onGroupChatResponse(GroupChatRespMessage message) {
        // Only updates the delivery status; no UI broadcast.
        getChatMessageDao().updateStatusByMsgId(message.getMsgId());
    }

    @Override
    public void onGroupChatMessage(GroupChatMessage message) {
        // Same as onChatMessage: the msgId must be numeric, and its parsed value is put into
        // ChatCache.
        ChatCache.setCurrentUserId(Long.parseLong(message.getMsgId()));
    }

    @Override
    public void onGroupChatMessageSaved(GroupChatMessage charMessage, String currentChatGroupId, String currentPage) {
        // The gid must not be null, because the recent-contact update at the end calls toString on
        // it for every message.
        String gid = charMessage.getGid();
        LoginUserConverter loginUserConverter = new LoginUserConverter();
        ResLogin_UserBean user = loginUserConverter.loadCurrentUser();
        // The group counts as open when a non-empty currentChatGroupId equals the message gid;
        // only then is the message saved as read and pushed to the window.
        if (StringUtils.isNotEmpty(currentChatGroupId) && currentChatGroupId.equals(gid)) {
            // 1 收到的群消息
            ChatMessageInfo chatMessage = buildGroupChatMessageInfo(charMessage, 1, true, 1);
            // A message without a sender name is neither saved nor broadcast on this path, but the
            // recent-contact update below still runs.
            if (charMessage.getFromName() != null) {
                chatMessage.setSendUsername(charMessage.getFromName());
                chatMessage.setGroup(true);
                chatMessage.setGroupId(gid);
                long id = getChatMessageDao().saveReadMessage(chatMessage);
                // 更新ID字段值
                chatMessage.setId(id);
                Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.group_msgrecv");
                intent.putExtra(ImConstants.chatMsgKey, chatMessage);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        } else {
            // On the unread path the message is stored only when it has a sender id; the list
            // refresh at the end is sent either way.
            ChatMessageInfo chatMessage = buildGroupChatMessageInfo(charMessage, 1, false, 0);
            if (charMessage.getFrom() != null) {
                // 将未读消息存入数据库
                chatMessage.setSendUsername(charMessage.getFromName());
                chatMessage.setGroup(true);
                chatMessage.setGroupId(gid);
                getChatMessageDao().saveUnreadMessage(chatMessage);
                Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.msgadded");
                context.sendBroadcast(intent);
                String sendName = charMessage.getFromName();
                String mesage = charMessage.getMessage();
                if (charMessage.getType() == 101) {
                    mesage = "接收到图片消息";
                }
                // As in the one-to-one case, no notification is shown while the message center
                // page is in the foreground.
                if (!StringUtils.isEmpty(currentPage) && currentPage.equals("CataLog_chatMsgCenter_foreground")) {
                } else {
                    // 通过GID进行查询群组的信息
                    ChatGroupInfo groupInfo = chatGroupDao.findById(charMessage.getGid());
                    if (groupInfo != null) {
                        String ginfo = groupInfo.getName();
                        // Group notifications read isSoundNoticeEnabled, a different preference
                        // from the one the one-to-one path reads.
                        boolean isAlert = preference.isSoundNoticeEnabled();
                        System.out.print("&&&&&&&&&&&&&&&&&&&&" + isAlert + "&&&&&&&&&&&&&&&&&&&&");
                        ChatNotifier.showChatNotification(context, ginfo, mesage, charMessage.getGid(), isAlert, true);
                    } else {
                        // 出现群ID不一致，需要同步本地库
                        boolean isGroupOK = preference.isSynchChatGroup(String.valueOf(user.getId()));
                        // If groups were never synced for this user, the service is asked to load
                        // all groups; otherwise it is asked to load just this gid.
                        if (!isGroupOK) {
                            // 服务侧群库和本地群库不同步，广播通知同步服务端群数据
                            Intent loadGroup = new Intent("com.drarara.mobile.ncp.service.group_load");
                            loadGroup.putExtra("userId", user.getId());
                            context.sendBroadcast(loadGroup);
                        } else if (preference.isSynchChatGroup(String.valueOf(user.getId()))) {
                            // 服务侧群库和本地群库不同步，广播通知根据GID同步服务端群数据
                            Intent loadGroup = new Intent("com.drarara.mobile.ncp.service.group_load_byGid");
                            loadGroup.putExtra("gid", charMessage.getGid());
                            loadGroup.putExtra("userId", user.getId());
                            context.sendBroadcast(loadGroup);
                        }
                    }
                }
            }
            broadcastMsgListUpdate();
        }
        // 更新未读消息池
        if (!TextUtils.isEmpty(gid.toString())) {
            // Group contacts are keyed by gid with the group flag true and are inserted with an
            // empty student id; a refresh is broadcast only on a successful insert.
            if (unreadDao.existsContact(user.getId().longValue(), gid, true)) {
                // 更新当前时间
                unreadDao.updateLastContactTime(gid, user.getId(), true);
            } else {
                String stuId = "";
                long rsIndex = unreadDao.insertContact(stuId, gid, user.getId(), true);
                if (rsIndex > 0) {
                    Intent intent = new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist");
                    context.sendBroadcast(intent);
                }
            }
        }
    }

    @Override
    public void handleGroupMessage(GroupMessage gmessage) {
        // Nothing happens until the current user's group-sync flag is true, so commands that
        // arrive before the first full group load are dropped. The message type selects the
        // command: 1 create, 2 add members, 3 remove a member, 4 quit, 5 rename.
        LoginUserConverter loginUserConverter = new LoginUserConverter();
        Long currentUserId = loginUserConverter.loadCurrentUser().getId();
        // 判断是否群库同步
        boolean isGroupOK = preference.isSynchChatGroup(String.valueOf(currentUserId));
        if (isGroupOK) {
            int operateType = gmessage.getType();
            String gid = gmessage.getGid();
            // 群消息操作，拉群（服务端调用拉群方法）
            if (operateType == 1) {
                // A create command without a gid throws IllegalArgumentException instead of being
                // ignored.
                if (TextUtils.isEmpty(gmessage.getGid())) {
                    throw new IllegalArgumentException("创建组指令错误：组ID未找到");
                }
                // [1]保存群到数据库
                boolean group = chatGroupDao.existsGroup(currentUserId.longValue(), gid);
                if (!group) {
                    LogUtils.debug("接收到创建群组指令，保存群到数据库...");
                    saveGroupMessage(gmessage);
                }

                broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                // 联系人列表中在窗口系统消息
                broadcastGroupSystemMessage(gid, "", gmessage.getMsgId(), 1, gmessage.getFromName());
                // Each branch acknowledges the command by broadcasting its msgId under
                // chat.message.id with an action specific to the command.
                Intent intent = new Intent("com.drarara.mobile.ncp.service.group_rec_create_resp");
                intent.putExtra("chat.message.id", gmessage.getMsgId());
                context.sendBroadcast(intent);
                // 在聊天详情窗口提示创建人、时间等信息
                saveGroupCreatedMessage(currentUserId.toString(), gmessage.getMsgId(), gid, gmessage.getGname(),
                        gmessage.getAdminName());
            } else if (operateType == 2) {
                // 拼接新成员名称
                String memberNames = "";
                // Member names are joined with no separator, so "A" and "B" give "AB". If the
                // current user is among the added members, the loop stops, a reload of the whole
                // group by gid is requested, and the names gathered so far are not used.
                List<GroupUserMessage> members = gmessage.getMembers();
                boolean oper = false;
                for (GroupUserMessage member : members) {
                    // 被加入的成员是自己
                    if (member.getUserId() == currentUserId.longValue()) {
                        // 直接广播按GID拉取群数据
                        broadcastGroupLoad(gid);
                        oper = true;
                        break;
                    }
                    memberNames = memberNames + member.getName();
                }
                // When the current user was not added, the stored count grows by the size of the
                // member list, for example 5 plus 2 new members gives 7. The group is looked up by
                // gid alone and must exist locally.
                if (!oper) {
                    ChatGroupInfo group = chatGroupDao.findById(gid);
                    // 更新当前群信息
                    group.setItemCount(group.getItemCount() + members.size());
                    chatGroupDao.updateMemberCount(group, currentUserId);
                    broadcastGroupSystemMessage(gmessage.getGid(), memberNames, gmessage.getMsgId(),
                            2, gmessage.getFromName());
                }
                // The contact list refresh and the acknowledgement are sent whether or not the
                // current user was among the added members.
                broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                Intent intent = new Intent("com.drarara.mobile.ncp.service.group_rec_add_resp");
                intent.putExtra("chat.message.id", gmessage.getMsgId());
                context.sendBroadcast(intent);
            } else if (operateType == 3) {
                // Runs only for a group stored for this user, and only the first listed member
                // counts as removed. If that is the current user, the local group is deleted;
                // otherwise the count drops by one, for example 7 to 6, and a system line names
                // the removed member.
                if (chatGroupDao.existsGroup(currentUserId.longValue(), gid)) {
                    ChatGroupInfo group = chatGroupDao.findById(gid);
                    GroupUserMessage deleteMember = gmessage.getMembers().get(0);
                    if (deleteMember != null) {
                        if (deleteMember.getUserId() == currentUserId.longValue()) {
                            // 被删除的成员
                            chatGroupDao.deleteGroup(gid, currentUserId);
                        } else {
                            // 其他人，更新当前群
                            group.setItemCount(group.getItemCount() - 1);
                            chatGroupDao.updateMemberCount(group, currentUserId);
                            broadcastGroupSystemMessage(gid, deleteMember.getName(), gmessage.getMsgId(),
                                    3, gmessage.getFromName());
                        }
                        // The refresh and acknowledgement go out only when a first member was
                        // present.
                        broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                        Intent intent = new Intent("com.drarara.mobile.ncp.service.group_rec_del_resp");
                        intent.putExtra("chat.message.id", gmessage.getMsgId());
                        context.sendBroadcast(intent);
                    }
                }
            } else if (operateType == 4) {
                // A quit command without a gid throws; one for a group not stored locally is
                // ignored without acknowledgement.
                if (TextUtils.isEmpty(gmessage.getGid())) {
                    throw new IllegalArgumentException("删除组成员指令错误：组ID未找到");
                }
                if (chatGroupDao.existsGroup(currentUserId.longValue(), gid)) {
                    ChatGroupInfo group = chatGroupDao.findById(gid);
                    List<GroupUserMessage> quitMembers = gmessage.getMembers();
                    if (group.getAdmin_id() == gmessage.getMembers().get(0).getUserId()) {
                    }
                    // When the member who quit was the admin, the admin id and name are replaced
                    // with the ones carried by the message and the count drops by one, all saved
                    // through updateAdminInfo. Any other member only lowers the count.
                    if (quitMembers != null && quitMembers.size() > 0) {
                        if (group == null) {
                            LogUtils.debug("根据GID无法找到群记录，出现一致性错误，退出方法。GID = " + gid);
                            return;
                        }
                        // 退出组的是群主
                        if (quitMembers.get(0).getUserId() == group.getAdmin_id()) {
                            group.setAdmin_id(gmessage.getAdminId());
                            group.setAdmin_name(gmessage.getAdminName());
                            group.setItemCount(group.getItemCount() - 1);
                            chatGroupDao.updateAdminInfo(group, loginUserConverter.loadCurrentUser().getId());
                        } else {
                            // 其他人，更新当前群
                            group.setItemCount(group.getItemCount() - 1);
                            chatGroupDao.updateMemberCount(group, currentUserId);
                        }
                    }
                    // The system line names the sender as both the member who left and the
                    // operator.
                    broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                    broadcastGroupSystemMessage(gid, gmessage.getFromName(), gmessage.getMsgId(),
                            4, gmessage.getFromName());
                    Intent intent = new Intent("com.drarara.mobile.ncp.service.group_rec_quit_resp");
                    intent.putExtra("chat.message.id", gmessage.getMsgId());
                    context.sendBroadcast(intent);
                }
            } else if (operateType == 5) {
                if (TextUtils.isEmpty(gmessage.getGid())) {
                    throw new IllegalArgumentException("删除组成员指令错误：组ID未找到");
                }
                // A rename for a group not stored locally is ignored; otherwise only the name is
                // changed and saved for the current user.
                if (chatGroupDao.existsGroup(currentUserId.longValue(), gid)) {
                    ChatGroupInfo group = chatGroupDao.findById(gid);
                    // 群改名
                    group.setName(gmessage.getGname());
                    chatGroupDao.updateName(group, currentUserId);
                    broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                    broadcastGroupSystemMessage(gid, "", gmessage.getMsgId(),
                            4, gmessage.getFromName());
                    // The rename is acknowledged with its own modify_resp action.
                    Intent intent = new Intent("com.drarara.mobile.ncp.service.group_rec_modify_resp");
                    intent.putExtra("chat.message.id", gmessage.getMsgId());
                    context.sendBroadcast(intent);
                }
            }
        }
    }


    @Override
    public void onGroupMessage(GroupMessage message) {

    }

    @Override
    public void onGroupMemberResponse(GroupMemberRespMessage message) {
        // Only a successful response addressed to the current user saves the group, and a missing
        // gid then throws. The group is converted to a GroupMessage, so it is inserted or updated
        // with the member list size as its count.
        short result = message.getResult();
        LoginUserConverter loginUserConverter = new LoginUserConverter();
        if (result == Message.S_SUCCESS && message.getTo() == loginUserConverter.loadCurrentUser().getId()) {
            LogUtils.debug("拉群群组信息服务端接收成功，客户端响应...");
            if (TextUtils.isEmpty(message.getGid())) {
                throw new IllegalArgumentException("创建组指令错误：组ID未找到");
            }
            LogUtils.debug("拉取到群组信息指令，保存群到数据库...");
            saveGroupMessage(toGroupMessageFromMemberResp(message));
        }
        // Both broadcasts go out even on failure, and the members list must be non-null because
        // its toString becomes the gmembers extra.
        broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
        broadcastGroupUpdate("group.operate.success", message.getMembers().toString(),
                GroupMemberRespMessage.C_GROUP_MEMBER.toString());
    }

    @Override
    public void onGroupResponse(GroupRespMessage response) {

    }

    @Override
    public void handleGroupResponse(GroupRespMessage _response) {
        // Handles the server's answer to a group operation the user started. Which operation it
        // was, and which group, is recovered from the chat row saved under the same msgId, so a
        // response whose row is gone is dropped.
        short result = _response.getResult();
        final String msgId = _response.getMsgId();
        final ChatMessageInfo chatMsg = chatMessageDao.getMessageByMsgId(msgId);
        if (chatMsg == null) {
            LogUtils.debug("未找到群聊天记录，后续操作无法处理，忽略该消息: " + msgId);
            return;
        }
        final int operateType = Integer.valueOf(chatMsg.getOperateType());
        final String gid = chatMsg.getGroupId();
        LoginUserConverter loginUserConverter = new LoginUserConverter();
        long currentUserId = loginUserConverter.loadCurrentUser().getId();
        String currentUserName = loginUserConverter.loadCurrentUser().getName();
        // 服务端接收成功
        if (result == Message.S_SUCCESS) {
            LogUtils.debug("群消息服务端接收成功，客户端响应...");
            // A confirmed create calls deactivateGroup for the stored gid and the current user,
            // then reports success with type "1".
            if (operateType == 1) {
                chatGroupDao.deactivateGroup(chatMsg.getGroupId(), loginUserConverter.loadCurrentUser().getId());
                // 更新通讯录
                broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                broadcastGroupOperation("group.operate.success", String.valueOf(1));
            } else if (operateType == 2) {
                // A confirmed add raises the local count by the number of members stored on the
                // message row, for example 3 plus 2 gives 5; the group must exist locally.
                List<GroupUserMessage> members = chatMsg.getMembers();
                // 获取本地群对象
                ChatGroupInfo group = chatGroupDao.findById(gid);
                int count = group.getItemCount();
                group.setItemCount(count + members.size());
                chatGroupDao.updateMemberCount(group, currentUserId);
                broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                broadcastGroupUpdate("group.operate.success", chatMsg.getMembers().toString(), String.valueOf(2));
            } else if (operateType == 3) {
                // 获取本地群对象
                ChatGroupInfo group = chatGroupDao.findById(gid);
                // 群成员数量-1
                group.setItemCount(group.getItemCount() - 1);
                // A confirmed removal lowers the count by one; only the first stored member is
                // named in the system line, with the current user as operator.
                chatGroupDao.updateMemberCount(group, currentUserId);
                broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                // 更新窗口系统信息
                String deleteName = chatMsg.getMembers().get(0).getName();
                broadcastGroupSystemMessage(chatMsg.getGroupId(), deleteName, msgId, 3, currentUserName);
                broadcastGroupUpdate("group.operate.success", chatMsg.getMembers().toString(), String.valueOf(3));
            } else if (operateType == 4) {
                // A confirmed quit deletes the group from the local table for the current user.
                chatGroupDao.deleteGroup(gid, loginUserConverter.loadCurrentUser().getId());
                broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                broadcastGroupUpdate("group.operate.success", chatMsg.getMembers().toString(), String.valueOf(4));
                LogUtils.debug("接收到发送的'退群'申请，删除本地群信息");
            } else if (operateType == 5) {
                // A confirmed rename is applied only if the group is still stored, and the new
                // name is read from the stored row's sendUsername field.
                boolean isExists = chatGroupDao.existsGroup(currentUserId, gid);
                if (!isExists) {
                    return;
                }
                // 获取本地群对象
                ChatGroupInfo group = chatGroupDao.findById(gid);
                // 群改名
                group.setName(chatMsg.getSendUsername());
                // 更新本地群名
                chatGroupDao.updateName(group, Long.valueOf(currentUserId));
                broadcastAction("com.drarara.mobile.ncp.friend.updatechatgroup");
                // 广播更新主界面
                broadcastGroupOperation("group.operate.success", String.valueOf(5));
            }
            // After any confirmed operation the stored row is broadcast to the group chat window,
            // including for operation types outside 1 to 5.
            broadcastGroupMessageReceived(chatMsg);
        } else {
            // On failure, a create removes the locally stored group when a gid exists, each known
            // type reports failure with its number, and the pending row is deleted; that delete
            // parses the msgId as a long.
            LogUtils.debug("群操作服务端返回错误：" + _response.getMsg());
            // 若是自己创建的群，直接删除本地库数据
            if (operateType == 1) {
                if (StringUtils.isNotEmpty(gid)) {
                    // 删除本地群
                    chatGroupDao.deleteGroup(gid, loginUserConverter.loadCurrentUser().getId());
                }
                broadcastGroupOperation("group.operate.failed", String.valueOf(1));
            } else if (operateType == 2) {
                broadcastGroupOperation("group.operate.failed", String.valueOf(2));
            } else if (operateType == 3) {
                broadcastGroupOperation("group.operate.failed", String.valueOf(3));
            } else if (operateType == 4) {
                broadcastGroupOperation("group.operate.failed", String.valueOf(4));
            } else if (operateType == 5) {
                broadcastGroupOperation("group.operate.failed", String.valueOf(5));
            }
            chatMessageDao.deleteMessagesByMsgId(Long.parseLong(msgId));
        }
    }

    /**
     * Same copy as toGroupMessage, but taken from a member response.
     */
    public GroupMessage toGroupMessageFromMemberResp(final GroupMemberRespMessage message) {
        GroupMessage _message = new GroupMessage();
        _message.setGid(message.getGid());
        _message.setAdminId(message.getAdminId());
        _message.setAdminName(message.getAdminName());
        _message.setGname(message.getGname());
        _message.setMembers(message.getMembers());
        return _message;
    }

    /**
     * 如果是图片消息，返回图片url，否则返回文本内容
     */
    public String getChatMessageText(ChatMessage charMessage) {
        // Type 0 returns the text as is. Type 101 decodes the base64 payload through
        // BitmapUtils.saveBase64Image and returns its result, or null when that result is empty.
        // Any other type returns the raw message.
        final String message;
        if (charMessage.getType() == 0) {
            message = charMessage.getMessage();
        } else if (charMessage.getType() == 101) {
            message = BitmapUtils.saveBase64Image(charMessage.getMessage());
            Log.i("DatabaseChatProcessor", "玩校聊天，获取的图片URL：" + message);
            if (!StringUtils.isNotEmpty(message)) {
                return null;
            }
        } else {
            message = charMessage.getMessage();
        }
        return message;
    }

    /**
     * 如果是图片消息，返回图片url，否则返回文本内容
     */
    public String getGroupChatMessageText(GroupChatMessage charMessage) {
        final String message;
        if (charMessage.getType() == 0) {
            message = charMessage.getMessage();
        } else if (charMessage.getType() == 101 && StringUtils.isNotEmpty(charMessage.getMessage())) {
            // An image with an empty payload falls through to the last branch and returns it
            // unchanged; otherwise saveBase64Image is called once for the emptiness check and
            // again for the returned value.
            message = StringUtils.isNotEmpty(BitmapUtils.saveBase64Image(charMessage.getMessage())) ? BitmapUtils.saveBase64Image(charMessage.getMessage()) : null;
        } else {
            message = charMessage.getMessage();
        }
        return message;
    }

    @Override
    public void onHeartbeat(HeartbeatMessage msg) {
        // Reports a heartbeat with an empty string extra, as an implicit broadcast with no package
        // set.
        Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.heartbeat_response");
        intent.putExtra(ImConstants.chatMsgKey, "");
        context.sendBroadcast(intent);
    }

    @Override
    public void onUserBindResponse(UserBindRespMessage msg) {
        // Only logs the bind response; no state changes here.
        LogUtils.debug("聊天界面接收到连接返回的用户响应: " + msg);
    }

    @Override
    public void clearState() {

    }

    public ChatMessageDao getChatMessageDao() {
        // Handlers read the DAO through this getter, which returns null until setContext has run.
        return chatMessageDao;
    }
}
