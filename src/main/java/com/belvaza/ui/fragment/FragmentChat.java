/*
 * Shows the home screen's list of recent chats. When the view is built, a background task reads up
 * to 15 recent contacts from the local database and works out each row's display name, last
 * message text, time and unread count, then gives the list to the adapter. A broadcast receiver
 * reloads the list when contacts or messages change. The first finished load also starts the
 * friend update and the group request. A group row whose group is missing locally sends a
 * group-load broadcast, and a timeout thread watches that load.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarara.mobile.ncp.im.friend.FriendManager;
import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.MessageInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.mobile.ncp.im.group.CloseProgressHandler;
import com.drarara.mobile.ncp.im.group.OperationTimeoutThread;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.RecentContactsDao;
import com.belvaza.db.StudentDao;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.im.adapter.MessageListAdapter;
import com.belvaza.rest.callback.FriendUpdateTask;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.service.ChatService;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页聊天列表
 */
public class FragmentChat extends BaseFragment{

    /**
     * Request code for StudentBindActivity; onActivityResult reloads loginUser for this code and
     * for REQUEST_CODE_ONE.
     */
    private static int REQUEST_CODE_BIND_STUDENT = 2;
    public static final String ACTION_UPDATE_CHAT_GROUP = "com.drarara.mobile.ncp.friend.updatechatgroup";
    public static final String ACTION_UPDATE_RECENT_CONTACTS = "com.drarara.mobile.ncp.friend.updaterecentcontacts";

    public static final String ACTION_UPDATE_MSG_RECENT_CONTACTS = "com.drarara.mobile.ncp.friend.updateMsgrecentcontacts";
    public static final String ACTION_UPDATE_MSG_LIST = "com.drarara.mobile.ncp.chatmsgcenter.updatemsglist";

    XListView messageListView;
    MessageListAdapter chatAdapter;
    RecentContactsDao recentMessageDao;
    StudentDao userInfoDao;
    private ChatMessageDao chatMessageDao = null;
    ChatGroupDao chatGroupDao;
    /**
     * Rebuilt as a new list by each MessageLoadTask on a worker thread and read back in
     * onPostExecute on the UI thread.
     */
    private List<MessageInfo> messages;
    /**
     * Most recently started load; the receiver checks its status to decide whether a message-list
     * broadcast may start another load.
     */
    private MessageLoadTask loadTask;
    FriendDao friendDao;
    private ApplicationPreference preferences;
    LoginUserResult loginUser;
    private FriendManager imSyncHelper;
    /**
     * Makes refreshData run only once, after the first load finishes; later reloads skip it.
     */
    private boolean initialLoadDone;
    private static int REQUEST_CODE_ONE = 1;

    protected BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(ACTION_UPDATE_RECENT_CONTACTS.equals(action)) {
                loadRecentMessages();
            } else if (ACTION_UPDATE_MSG_LIST.equals(action)) {
                // A message-list broadcast is ignored while a load is still running, so a burst of
                // broadcasts starts one task rather than many. A recent-contacts broadcast always
                // reloads.
                if (loadTask == null
                        || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loadRecentMessages();
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView() {
        initListView();
        initData();
    }

    private void initListView(){
        messageListView = (XListView) findViewById(R.id.fragment_listview);
        messageListView.setPullLoadEnable(false);
        messageListView.setDivider(null);

        chatAdapter=new MessageListAdapter(getActivity());
        messageListView.setAdapter(chatAdapter);
        // The list starts empty and is filled when the first MessageLoadTask posts its result.
        chatAdapter.setItems((List<MessageInfo>) null);

        // Each listener gets this fragment, so list taps, header actions and pull-to-refresh can
        // reach its package-private methods.
        chatAdapter.setHeaderListener(new ChatMenuListener(this));
        messageListView.setXListViewListener(new ChatListRefreshListener(this));
        messageListView.setOnItemClickListener(new ChatItemClickListener(this));
        chatAdapter.setActionListener(new ChatMessageActionListener(this));
    }

    private void initData(){
        // The logged-in user supplies the id that every query in MessageLoadTask uses; it is
        // fetched again after a bind result.
        loginUser= BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        chatMessageDao=new ChatMessageDao();
        userInfoDao=new StudentDao();
        chatGroupDao=new ChatGroupDao();
        recentMessageDao=new RecentContactsDao();
        preferences=BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        friendDao=new FriendDao();
        // The first load starts before the receiver is registered; broadcasts sent before
        // registration do not reach this fragment.
        loadRecentMessages();
        registerUpdateReceiver();
        // The chat service logs the user in to the chat server; the chat screens only bind to it.
        getActivity().startService(new Intent(getActivity(), ChatService.class));
    }

    private void refreshData(){
        // Only users bound to a student number request groups; everyone gets the friend update
        // below.
        if(loginUser.getBindStu()){
            if (imSyncHelper == null) {
                imSyncHelper = new FriendManager(getActivity());
            }
            imSyncHelper.requestGroups();
        }

        // The update task runs only after this user's friend rows are deleted, so the list it
        // writes replaces the old one.
        friendDao.deleteByUser(loginUser.getId()); // 加载前清空已有好友
        new FriendUpdateTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_RECENT_CONTACTS);
        filter.addAction(ACTION_UPDATE_MSG_LIST);
        getActivity().registerReceiver(updateReceiver, filter);
        // onDestroy here does not unregister the receiver; it is handed to
        // IndexActivity.addReceiverForCleanup instead.
        IndexActivity.addReceiverForCleanup(updateReceiver);
    }

    private CloseProgressHandler groupLoader;
    private OperationTimeoutThread groupLoadThread;
    /**
     * Each call replaces loadTask with a new task. The thread-pool executor lets it run in
     * parallel instead of queuing behind other AsyncTasks on the default serial executor.
     */
    final void loadRecentMessages() {
        loadTask=new MessageLoadTask();
        loadTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful bind, the user bean is fetched again so that getBindStu reflects the
        // new state.
        if(requestCode == REQUEST_CODE_ONE || requestCode == REQUEST_CODE_BIND_STUDENT){
            if(resultCode == getActivity().RESULT_OK){
                loginUser=BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            }
        }
    }
    /**
     * The user counts as bound if getBindStu is true or getPerfertType is 0. For example, bindStu
     * false with perfertType 1 opens StudentBindActivity for a result, with the main content
     * container id as the "flag" extra. Otherwise CataLogTreeActivity opens directly.
     */
    final void checkBindAndOpenCatalog(){
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        boolean isBind = true;
        //是否绑定学号
        if(loginUser.getBindStu() || loginUser.getPerfertType() == 0){
            isBind = true;
        }else{
            isBind = false;
        }

        if(!isBind){
            Bundle bundle=new Bundle();
            bundle.putInt("flag", R.id.Activity_index_main_content);
            Intent intent=new Intent();
            intent.setClass(getActivity(), StudentBindActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_BIND_STUDENT);
        }else{
            AppUtils.startActivityOfClass(getContext(), CataLogTreeActivity.class);
        }
    }
    /**
     * Broadcasts a request to load all of the user's groups, then starts an OperationTimeoutThread
     * with a progress handler for the hosting activity. Each call overwrites groupLoader and
     * groupLoadThread.
     */
    private void loadGroups() {
        groupLoader = new CloseProgressHandler((AppBaseActivity)getActivity());

        Intent intent = new Intent("com.drarara.mobile.ncp.service.group_load");
        intent.putExtra("userId", loginUser.getId());
        getActivity().sendBroadcast(intent);

        groupLoadThread = new OperationTimeoutThread(groupLoader);
        groupLoadThread.start();
    }
    private class MessageLoadTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... arg0) {
            // A fresh list on each run. A null or non-positive user id leaves it empty, and
            // onPostExecute then shows the empty text.
            messages = new ArrayList<MessageInfo>();
            Long userId = loginUser.getId();

            if (userId != null && userId > 0) {
                try {
                    String charter = "";
                    List<MessageInfo> recentMessages = new ArrayList<MessageInfo>();

                    // At most 15 recent contacts are read. An empty result skips the loop and
                    // gives the same empty list.
                    recentMessages = recentMessageDao.getRecentContacts(userId, 15);

                    if (recentMessages.size() > 0) {
                        for (MessageInfo recentMsg : recentMessages) {
                            charter = "";
                            int unreadCount = 0;
                            ChatMessageInfo chatMsg = null;
                            // For a group row this id is the group id. For a one-to-one row it
                            // must be a numeric user id: Long.valueOf throws on anything else, and
                            // the outer catch then ends the loop, keeping only the rows added
                            // before it.
                            String renterId = recentMsg.getUserId();
                            if (recentMsg.isGroup()) {
                                unreadCount = chatMessageDao.countUnreadGroupMessages(
                                        userId, renterId);
                                chatMsg = chatMessageDao.getLatestGroupMessage(
                                        userId, renterId);
                                ChatGroupInfo chatGroupInfo = chatGroupDao.findById(renterId);
                                // Three cases for a group row. If groups are synced and the group
                                // is found, its name is used. If groups are not synced, every
                                // group is loaded. If groups are synced but this group is missing,
                                // only this group is loaded by its gid. In the last two cases the
                                // row is still added, with an empty name.
                                if(preferences.isSynchChatGroup(String.valueOf(loginUser.getId())) && chatGroupInfo != null){
                                    charter = chatGroupInfo.getName();
                                }else if(!preferences.isSynchChatGroup(String.valueOf(loginUser.getId()))){
                                    loadGroups();
                                }else if(preferences.isSynchChatGroup(String.valueOf(loginUser.getId())) && chatGroupInfo == null){
                                    //本地没有该群时按群号加载
                                    groupLoader = new CloseProgressHandler((AppBaseActivity)getActivity());
                                    Intent intent = new Intent("com.drarara.mobile.ncp.service.group_load_byGid");
                                    intent.putExtra("gid", renterId);
                                    intent.putExtra("userId", loginUser.getId());
                                    getActivity().sendBroadcast(intent);
                                    groupLoadThread = new OperationTimeoutThread(groupLoader);
                                    groupLoadThread.start();
                                }
                            } else {
                                Long renterIdLong = Long.valueOf(renterId);
                                unreadCount = chatMessageDao
                                        .countUnreadMessages(userId,
                                                renterIdLong);
                                chatMsg = chatMessageDao
                                        .getLatestMessage(userId,
                                                renterIdLong);

                                UserInfo userInfo = userInfoDao
                                        .getUserInfoById(
                                                renterIdLong, userId);
                                // A person's name is looked up in order: first a student record
                                // with a non-empty name; then the friend record, using the friend
                                // name or, if that is empty, the nickname; otherwise the row is
                                // left out.
                                if (userInfo != null
                                        && !TextUtils
                                        .isEmpty(userInfo
                                                .getName())) {
                                    charter = userInfo.getName();
                                    recentMsg.setSex(userInfo.getSex());
                                    // A student-record match takes its school name from the
                                    // logged-in user, while a friend match uses the friend's own
                                    // value.
                                    recentMsg.setSchoolName(loginUser.getCustomName_());
                                } else {

                                    FriendInfo friend = friendDao.findFriend(renterIdLong, userId);

                                    if (friend != null) {
                                        charter = TextUtils
                                                .isEmpty(friend
                                                        .getFriendName()) ? friend
                                                .getFriendNickName()
                                                : friend.getFriendName();
                                        recentMsg.setSex(friend.getSex());
                                        recentMsg.setSchoolName(friend.getCustomName_());
                                    } else {
                                        continue;
                                    }
                                }
                            }
                            recentMsg.setCharter(charter);

                            // Preview text: operate type 0 shows the message body, 101 shows the
                            // placeholder "[图片]", and any other type or a missing message shows an
                            // empty string.
                            if (chatMsg != null && chatMsg.getOperateType() == 0) {

                                recentMsg.setMsg(chatMsg.getMessage());
                            } else if (chatMsg != null && chatMsg.getOperateType() == 101){
                                recentMsg.setMsg("[图片]");

                            } else {

                                recentMsg.setMsg("");
                            }
                            // A contact with no stored message is stamped with the current time.
                            recentMsg.setSendTime(chatMsg != null ? new Date(chatMsg.getTime())
                                    : new Date());
                            recentMsg.setCount(unreadCount);

                            messages.add(recentMsg);
                        }
                    }

                } catch (Exception e) {
                    // Any exception is printed and swallowed, so the rows gathered so far are
                    // still posted.
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Ends the pull-to-refresh indicator whether or not the load found rows.
            messageListView
                    .stopRefresh();

            // An empty result shows the placeholder text and clears the adapter; a non-empty one
            // hides the text and shows the rows.
            if (messages != null && messages.size() > 0) {
                messageListView.hideEmptyText();
                chatAdapter.setItems(messages);
            } else {
                messageListView
                        .showEmptyText("还没有聊天记录╮(╯▽╰)╭，先去其他地方看看吧");
                chatAdapter.setItems((List<MessageInfo>) null);
            }
            // The flag is set only after refreshData returns, on the UI thread, so the friend and
            // group refresh starts once per fragment instance.
            if(!initialLoadDone){
                refreshData();
                initialLoadDone = true;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // onPause and onResume both set the inherited statsEnabled flag to false before calling
        // the superclass.
        statsEnabled = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        statsEnabled = false;
        super.onResume();
    }


}
