/*
 * Lists the logged-in user's chat groups and keeps them in step with a background sync. Groups are
 * loaded by an AsyncTask and narrowed by the search box. A sync is requested by broadcasting the
 * user id and starting a timeout thread. GroupOperateResultReceiver ends the sync when a success
 * or failure broadcast arrives and records the outcome in preferences. onResume requests the sync
 * again while that preference says the groups are not synced. Both receivers are registered in
 * onCreate and unregistered in onDestroy.
 */
package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.mobile.ncp.im.group.CloseProgressHandler;
import com.drarara.mobile.ncp.im.group.GroupOperateReceiver;
import com.drarara.mobile.ncp.im.group.OperationTimeoutThread;
import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.im.adapter.ChatGroupAdapter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class CataLogGroupActivity extends AppBaseActivity {

    public static final String ACTION_REFRESH_CHAT_GROUP = "com.drarara.mobile.ncp.friend.refresh";
    SearchView searchView;
    XListView listView;
    ChatGroupAdapter groupAdapter;
    ChatGroupDao groupDao;
    LoginUserResult loginUser;
    List<ChatGroupInfo> groups;
    private ConnectStatus connectStatus = null;
    private List<ChatGroupInfo> filteredGroups;
    private GroupOperateResultReceiver operateReceiver = null;

    /**
     * Replaced on every requestGroupSync call, so the result receiver can only interrupt the most
     * recent timeout thread.
     */
    private OperationTimeoutThread groupLoadThread = null;
    private CloseProgressHandler groupLoadHandler = null;
    public static final String ACTION_UPDATE_CHAT_GROUP = "com.drarara.mobile.ncp.friend.updatechatgroup";

    void loadGroups(Long userId) {
        CataLogGroupLoadTask task = new CataLogGroupLoadTask(this);
        // THREAD_POOL_EXECUTOR lets this load run in parallel with other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
    }

    void filterGroups(String text) {
        // Does nothing until groups has been set. Matching is a case-sensitive substring test on
        // pinyin or name, so "zh" matches a pinyin of "zhangsan" but not a name "Zhang". When
        // StringUtils.isValidString rejects the text, the full list is shown.
        if (groups != null) {
            if (StringUtils.isValidString(text)) {
                filteredGroups = new ArrayList<ChatGroupInfo>();
                for (ChatGroupInfo Group : groups) {
                    if (Group.getPinyin().contains(text) || Group.getName().contains(text)) {
                        filteredGroups.add(Group);
                    }
                }
            } else {
                filteredGroups = groups;
            }
            groupAdapter.setGroups(filteredGroups);
            // Setting the adapter again makes the list redraw from the new group list.
            listView.setAdapter(groupAdapter);
        }
    }

    private void requestGroupSync() {
        // Builds a fresh handler and timeout thread on every call. This method opens no progress
        // dialog itself; startSync and onResume open one before calling it.
        groupLoadHandler = new CloseProgressHandler(CataLogGroupActivity.this);
        Intent intent = new Intent("com.drarara.mobile.ncp.service.group_load");
        intent.putExtra("userId", loginUser.getId());
        sendBroadcast(intent);

        groupLoadThread = new OperationTimeoutThread(groupLoadHandler);
        groupLoadThread.start();
    }

    protected BroadcastReceiver refreshReceiver = new CataLogGroupRefreshReceiver(this);

    private void initViews() {
        searchView = (SearchView) findViewById(R.id.searchView1);
        searchView.setHint("搜索");
        searchView.setSearchListener(new CataLogGroupSearchListener(this));
        listView = (XListView) findViewById(R.id.listView);
        groupAdapter = new ChatGroupAdapter(this);
        listView.setAdapter(groupAdapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new CataLogGroupRefreshListener(this));
        bindAdapterListener();
    }

    final void bindAdapterListener() {
        groupAdapter.setItemClickListener(new CataLogGroupItemClickListener(this));
    }

    private void initTitleBar() {
        setTitleMessage("群组");
        setBaseBackButtonShow(true);
        setBackSetVisiablity(true);
        setSetTextViewContent("群聊");
        setSetTextViewVisiablity(true);
        setSetImageViewVisiablity(false);
        setHeadTitleSetClickListener(new CataLogGroupCreateClickListener(this));
    }

    private class GroupOperateResultReceiver extends GroupOperateReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A success result marks this user's groups as synced. A failure reloads the list,
            // clears the flag so onResume retries, and shows a toast.
            if (intent.getAction().equals("group.operate.success")) {
                getApplicationPreference().setSynchChatGroup(loginUser.getId().toString(), true);
            } else if (intent.getAction().equals("group.operate.failed")) {
                loadGroups(loginUser.getId());
                getApplicationPreference().setSynchChatGroup(loginUser.getId().toString(), false);
                showToastMessage("同步失败");
            }
            // In both cases the pending timeout thread is stopped and the progress dialog is
            // closed, because the sync has answered.
            if(groupLoadThread != null && groupLoadThread.isAlive())
                groupLoadThread.interrupt();
            closeProgressDialog();
        }
    }

    protected void startSync()
    {
        // The dialog opens before the connectivity check. When isMobile() returns false, only the
        // toast is shown and no sync is requested.
        showProgressDialog("正在同步群聊数据...");
        connectStatus = BeanFactoryHelper.getInstance().getBean(ConnectStatus.class);
        if(!connectStatus.isMobile()){
            showToastMessage("网络未连接");
        } else {
            requestGroupSync();
        }
    }

    @Override
    protected void onCreate() {
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        groupDao = new ChatGroupDao();
        operateReceiver = new GroupOperateResultReceiver();
        initViews();
        initTitleBar();
        LogUtils.debug("============= 通讯录 onCreate() 调用初始化方法: initData();");
        // Shows the groups loaded now and requests a sync at the same time. The receivers
        // registered below then listen for its result and for refresh or update broadcasts.
        loadGroups(loginUser.getId());
        requestGroupSync();
        IntentFilter filter = new IntentFilter();
        filter.addAction("group.operate.success");
        filter.addAction("group.operate.failed");
        registerReceiver(operateReceiver, filter);
        IntentFilter  intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_CHAT_GROUP);
        intentFilter.addAction(ACTION_REFRESH_CHAT_GROUP);
        registerReceiver(refreshReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in onCreate must be unregistered here, or Android reports them
        // as leaked.
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(operateReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is keyed by the user id as a string, which is the same key the result receiver
        // writes.
        if(!getApplicationPreference().isSynchChatGroup(loginUser.getId().toString())){
            showProgressDialog("正在同步群聊数据...");
            requestGroupSync();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.im_cgroup_list;
    }

}
