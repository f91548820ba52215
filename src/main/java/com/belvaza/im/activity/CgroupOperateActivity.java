/*
 * Shows a chat group's name and member grid and lets the user rename the group, add or remove
 * members, or quit it. Each request is broadcast to a service as an intent carrying the group id.
 * The sender then starts an OperationTimeoutThread bound to the CloseProgressHandler and usually
 * shows a progress dialog. Replies come back as "group.operate.success" or "group.operate.failed"
 * broadcasts to OperateResultReceiver, which is registered in onResume and unregistered in
 * onPause. The receiver dispatches to onGroupMemberResult or onOperateResult, stops the timeout
 * thread and closes the progress dialog. The shared members list holds real members followed by
 * control tiles, and groupInfo is refreshed from ChatGroupDao after each change.
 */
package com.belvaza.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.CgroupRltUserInfo;
import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.mobile.ncp.im.group.CloseProgressHandler;
import com.drarara.mobile.ncp.im.group.GroupOperateReceiver;
import com.drarara.mobile.ncp.im.group.OperationTimeoutThread;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.im.adapter.GroupMemberAdapter;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import net.drarara.campus.im.message.impl.GroupMessage;

/**
 * 群组操作。包括群组信息：群名以及群成员
 */
public class CgroupOperateActivity extends AppBaseActivity implements
        View.OnClickListener
{
    /**
     * Member tiles, laid out in five columns by initViews.
     */
    private MyGridView gvMembers;
    GroupMemberAdapter memberAdapter;
    private Button delAndQuitButton;
    LoginUserResult loginUser;
    private TextView tvGroupName;
    private LinearLayout llGroupName;
    /**
     * Read from the launching intent; refreshGroupInfo later overwrites its name, item count and
     * admin id with the values stored in the database.
     */
    ChatGroupInfo groupInfo;
    /**
     * Fetched in loadGroupInfo; modifyGroupName, quitGroup and deleteMember check isMobile on it
     * before broadcasting, so loadGroupInfo must run first.
     */
    private ConnectStatus connectStatus = null;
    private OperateResultReceiver operateReceiver = null;
    /**
     * A new timeout thread is started for each request and is interrupted when any result
     * broadcast arrives.
     */
    private OperationTimeoutThread requestThread = null;
    private CloseProgressHandler requestHandler = null;
    /**
     * After refreshMemberList, the list ends with an "add" tile and, for the group admin, a
     * "remove" tile; these are told apart from real members only by their names.
     */
    List<CgroupRltUserInfo> members;
    // 群信息修改对话框
    MyDialog renameDialog;
    // 群退出对话框
    MyDialog quitDialog;

    private ChatGroupDao chatGroupDao;

    // 群组信息是否被修改
    boolean groupChanged = false;

    /**
     * Routes service replies to the activity; onResume registers it only for the success and
     * failed actions.
     */
    private class OperateResultReceiver extends GroupOperateReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Branch order matters: both success branches test the same action, so the branch that
            // needs the "gmembers" payload must come first, or member replies would fall into
            // onOperateResult.
            if (intent.getAction().equals("group.operate.success")
                    && intent.getExtras().containsKey("gmembers")
                    && intent.getExtras().containsKey("chatgroup_opertype"))
            {
                String resultType = intent.getExtras().getString(
                        "chatgroup_opertype");
                String result = intent.getExtras().getString("gmembers");
                onGroupMemberResult(resultType, result);
            } else if (intent.getAction().equals("group.operate.success")
                    && intent.getExtras().containsKey("chatgroup_opertype"))
            {
                String resultType = intent.getExtras().getString(
                        "chatgroup_opertype");
                onOperateResult(resultType);
            } else if (intent.getAction().equals("group.operate.failed")
                    && intent.getExtras().containsKey("chatgroup_opertype"))
            {
                String resultType = intent.getExtras().getString(
                        "chatgroup_opertype");
                showToastMessage("本次操作标志" + resultType + "失败");
                // On failure the grid is rebuilt through refreshMemberList, which appends the
                // control tiles again.
                refreshMemberList(loginUser.getId());
            }
            // Runs for every broadcast, whether or not a branch matched, so the timeout is
            // cancelled and the progress dialog closed either way.
            if (requestThread != null && requestThread.isAlive())
            {
                requestThread.interrupt();
            }
            closeProgressDialog();
        }
    }

    // 操作结果
    public void onOperateResult(String operType)
    {
        // Operation types arrive as strings: "5" reloads group info and marks the group changed,
        // and "4" closes the screen with RESULT_OK.
        if (operType.equals(String.valueOf(5)))
        {
            refreshGroupInfo();
            groupChanged = true;
        } else if (operType.equals(String.valueOf(4)))
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The extra carries the string resource id of the quit button label, so the caller can
            // tell that the user left the group.
            bundle.putInt("chatgroup_opertype", R.string.friend_btnQuit);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }

    // / 群成员信息
    public void onGroupMemberResult(String operType, String result)
    {
        /**
         * 当前类型为需要返回群成员信息的类型
         */
        if (operType.equals(GroupMessage.C_GROUP_MEMBER.toString()))
        {
            // The old list is cleared, then replaced by the parsed one; every member gets its icon
            // fetched before the control tiles are appended.
            members.clear();
            members = JSONObject.parseArray(result, CgroupRltUserInfo.class);
            for (CgroupRltUserInfo cgroupRltUserInfo : members)
            {
                cgroupRltUserInfo.setIcon(doRequstUserIcon(
                        cgroupRltUserInfo.getUserId(), loginUser.getId()));
            }
            // 刷新群成员显示
            refreshMemberList(loginUser.getId());
            refreshGroupInfo();
        } else if (operType.equals(String.valueOf(3)))
        {
            // 删除群成员
            List<CgroupRltUserInfo> delMembers = new ArrayList<CgroupRltUserInfo>();
            // Only the first parsed entry is used; the loop breaks right after remove, because
            // removing during a for-each would otherwise throw ConcurrentModificationException on
            // the next step.
            delMembers = JSONObject.parseArray(result,
                    CgroupRltUserInfo.class);
            for (CgroupRltUserInfo cgroupRltUserInfo : members)
            {
                if (cgroupRltUserInfo.getUserId() == delMembers.get(0)
                        .getUserId())
                {
                    members.remove(cgroupRltUserInfo);
                    break;
                }
            }

            // The adapter first gets the updated list, then is given that list with its control
            // tiles stripped.
            memberAdapter.setItems(members);
            // 取消删除模式
            memberAdapter.setItems(memberAdapter.getMembersWithoutControls());
            memberAdapter.notifyDataSetChanged();
            refreshGroupInfo();
        }else if (operType.equals(String.valueOf(4)))
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("chatgroup_opertype", R.string.friend_btnQuit);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }

    /**
     * Handles the add-member screen started with request code 3 in onMemberClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 3
                    && data.hasExtra("gmembers"))
            {
                // Existing control tiles are stripped before new members are appended: the admin's
                // list has both tiles, others have only "add". refreshMemberList then re-appends
                // them at the end.
                if (groupInfo.getAdmin_id() == loginUser.getId())
                {
                    members = memberAdapter.getMembersWithoutControls();
                }else{
                    members = memberAdapter.getMembersWithoutAdd();
                }
                List<CgroupRltUserInfo> addMembers = JSONObject.parseArray(
                        data.getStringExtra("gmembers"),
                        CgroupRltUserInfo.class);
                for (CgroupRltUserInfo u : addMembers)
                {
                    // Each returned member gets its icon fetched the same way as on the initial
                    // load.
                    u.setIcon(doRequstUserIcon(u.getUserId(), loginUser.getId()));
                    members.add(u);
                }
                // 刷新群成员显示
                refreshMemberList(loginUser.getId());
                refreshGroupInfo();
            }
        }
    }

    @Override
    protected boolean onBackClick()
    {
        // Result code 1, not RESULT_OK, tells the caller that group info changed; onBackPressed
        // does the same for the hardware back key.
        if (groupChanged)
            setResult(1, new Intent());
        return super.onBackClick();
    }

    @Override
    public void onBackPressed()
    {
        if (groupChanged)
            setResult(1, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Only the admin may rename; any rename dialog still showing is dismissed before it is
            // rebuilt.
            case R.id.llGroupName:
                // 群主才能修改群名称
                if (loginUser.getId() == groupInfo.getAdmin_id())
                {
                    if (renameDialog != null && renameDialog.isShowing())
                    {
                        renameDialog.dismiss();
                    }
                    showRenameDialog();
                } else
                {
                    showToastMessage("只有群主才能修改昵称呦~");
                }

                break;
            case R.id.delAndQuit:
                // 退出群
                showQuitDialog();
                break;
        }
    }

    @Override
    protected void onCreate()
    {
        // groupInfo is set only when the key is present, but initViews reads its name right away.
        if (getIntent().getExtras().containsKey(ImConstants.cGroupInfoKey))
        {
            groupInfo = (ChatGroupInfo) getIntent().getSerializableExtra(
                    ImConstants.cGroupInfoKey);
        }
        chatGroupDao = new ChatGroupDao();

        loginUser = BeanFactoryHelper.getInstance().getBean(
                LoginUserResult.class);
        initViews();
        setupTitleBar();
        // Sends the initial member-load request; its reply fills the grid through
        // onGroupMemberResult.
        loadGroupInfo();
        operateReceiver = new OperateResultReceiver();
        requestHandler = new CloseProgressHandler(this);
    }

    /**
     * Builds a control tile rather than a member: only the name and icon resource are set, with no
     * user id.
     */
    private CgroupRltUserInfo buildMemberInfo(int headImgId, int stringId)
    {
        CgroupRltUserInfo gmember = new CgroupRltUserInfo();
        gmember.setName(getResources().getString(stringId));
        gmember.setIconResId(headImgId);
        return gmember;
    }

    /**
     * The "add" and "remove" tiles are ignored here; only a real member triggers a delete request.
     */
    void deleteMember(CgroupRltUserInfo member)
    {
        // 点中了添加按钮
        if (member.getName().equals(
                getResources().getString(R.string.friend_add_member)))
        {
        }
        // 踢人按钮
        else if (member.getName().equals(
                getResources().getString(R.string.friend_del_member)))
        {
        } else
        {
            if (!connectStatus.isMobile())
            {
                showToastMessage("网络未连接");
                return;
            }
            // 删除群成员
            Intent intent = new Intent("com.drarara.mobile.ncp.service.group_del_member");
            intent.putExtra("gid", groupInfo.getIndex());
            intent.putExtra("gname", groupInfo.getName());
            // The cast selects the Parcelable overload of putExtra for the member.
            intent.putExtra("gmember", (Parcelable) member);
            sendBroadcast(intent);
            requestThread = new OperationTimeoutThread(requestHandler);
            requestThread.start();
            showProgressDialog("正在删除群成员...");
        }
    }

    // / 刷新群成员信息
    private void refreshMemberList(Long userId)
    {
        // Appends the control tiles after the members; any earlier control tiles must already be
        // removed, or they appear twice.
        members.add(buildMemberInfo(R.drawable.icon_im_add,
                R.string.friend_add_member));
        // 群主才能踢人
        if (loginUser.getId() == groupInfo.getAdmin_id())
            members.add(buildMemberInfo(R.drawable.icon_im_del,
                    R.string.friend_del_member));
        memberAdapter.setItems(members);
    }

    private void initViews()
    {
        delAndQuitButton = (Button) findViewById(R.id.delAndQuit);
        delAndQuitButton.setOnClickListener(this);
        llGroupName = (LinearLayout) findViewById(R.id.llGroupName);
        llGroupName.setOnClickListener(this);
        tvGroupName = (TextView) findViewById(R.id.textView1);
        String groupName = groupInfo.getName();
        // Names longer than 10 characters are cut; e.g. a 12-character name becomes its first 9
        // characters plus "…".
        if (groupName.length() > 10)
        {
            groupName = groupName.substring(0, 9) + "…";
        }
        tvGroupName.setText(groupName);
        // Starts empty; it is filled when the member reply arrives.
        members = new ArrayList<CgroupRltUserInfo>(0);
        gvMembers = (MyGridView) findViewById(R.id.gvApp);
        gvMembers.setNumColumns(5);
        gvMembers.setOnEmptyAreaTouchListener(new CgroupOperateGridListener(this));
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        // 屏幕较短的一边
        int shortSide = (widthPixels > heightPixels) ? heightPixels
                : widthPixels;
        memberAdapter = new GroupMemberAdapter(this, shortSide);
        gvMembers.setAdapter(memberAdapter);
        // The adapter receives the admin's id.
        memberAdapter.setCurrentUserId(groupInfo.getAdmin_id());
        memberAdapter.setDeleteMode(false);
        memberAdapter.setDeleteClickListener(new CgroupMemberClickListener(this));
        memberAdapter.setMemberClickListener(new MemberRemoveClickListener(this));
    }

    /**
     * 群成员点击事件
     */
    void onMemberClick(CgroupRltUserInfo member)
    {
        // 点击添加成员按钮
        if (member.getName().equals(
                getResources().getString(R.string.friend_add_member)))
        {
            // The "add" tile opens CgroupCreateActivity with the group and the current list's
            // toString as "gmembers"; the reply is handled in onActivityResult with request code
            // 3.
            Intent intent = new Intent(CgroupOperateActivity.this,
                    CgroupCreateActivity.class);
            intent.putExtra(ImConstants.cGroupInfoKey, groupInfo);
            String result = members.toString();
            intent.putExtra("gmembers", result);
            startActivityForResult(intent,
                    3);
        }
        // 点中了踢人按钮
        else if (member.getName().equals(
                getResources().getString(R.string.friend_del_member)))
        {
            // “去掉踢人(控制)按钮”的成员列表
            memberAdapter.setItems(memberAdapter.getMembersWithoutControls());
            memberAdapter.setDeleteMode(!memberAdapter.isDeleteMode());
        } else
        {
            // Any other tile opens that member's home page.
            Intent homePageIntent = new Intent(CgroupOperateActivity.this,
                    HomePageActivity.class);
            homePageIntent.putExtra("user_id",
                    member.getUserId());
            startActivity(homePageIntent);
        }
    }

    /**
     * The name shown on screen is not changed here; it updates when a success reply makes
     * refreshGroupInfo reread the database.
     */
    void modifyGroupName(String name)
    {
        if (!connectStatus.isMobile())
        {
            showToastMessage("网络未连接");
            return;
        }
        Intent intent = new Intent("com.drarara.mobile.ncp.service.group_modifyname");
        intent.putExtra("gid", groupInfo.getIndex());
        intent.putExtra("gname", name);
        sendBroadcast(intent);
        requestThread = new OperationTimeoutThread(requestHandler);
        requestThread.start();
        showProgressDialog("正在修改群名称...");
    }

    /**
     * Sends the user id as a long under "gmember", unlike deleteMember, which sends a Parcelable
     * member.
     */
    void quitGroup(long userid)
    {
        if (!connectStatus.isMobile())
        {
            showToastMessage("网络未连接");
            return;
        }
        Intent intent = new Intent("com.drarara.mobile.ncp.service.group_quit_member");
        intent.putExtra("gid", groupInfo.getIndex());
        intent.putExtra("gname", groupInfo.getName());
        intent.putExtra("gmember", userid);
        sendBroadcast(intent);
        requestThread = new OperationTimeoutThread(requestHandler);
        requestThread.start();
        showProgressDialog("正在退出群...");
    }

    /**
     * Also creates connectStatus and requestHandler, which the other operations depend on. When
     * offline it returns before sending anything, so the member list stays empty.
     */
    private void loadGroupInfo()
    {
        connectStatus = BeanFactoryHelper.getInstance().getBean(
                ConnectStatus.class);
        requestHandler = new CloseProgressHandler(this);
        if (!connectStatus.isMobile())
        {
            showToastMessage("网络未连接");
            return;
        }
        Intent intent = new Intent("com.drarara.mobile.ncp.service.group_load_byGid");
        intent.putExtra("gid", groupInfo.getIndex());
        intent.putExtra("userId", loginUser.getId());
        sendBroadcast(intent);
        requestThread = new OperationTimeoutThread(requestHandler);
        requestThread.start();
    }

    /**
     * Reuses one dialog instance; confirming triggers GroupDeleteConfirmListener.
     */
    private void showQuitDialog()
    {
        if (quitDialog == null)
        {
            quitDialog = new MyDialog(this);
        }
        quitDialog.setCancelable(true);
        quitDialog.setDividerLineVisible(true);
        quitDialog.setContent("同学你确定要退出群吗?");
        quitDialog.setHeadDividerVisible(true);
        quitDialog.setNegativeButton("取消", new DismissDialogClickListener(this));
        quitDialog.setPositiveButton("确定并退出", new GroupDeleteConfirmListener(this));
        quitDialog.show();
    }

    /**
     * 刷新群信息
     * 
     * 比如名称和人数都可能会改变
     */
    final void refreshGroupInfo()
    {
        // 重新获得群信息，名称会改变
        ChatGroupInfo cgf = chatGroupDao.findById(groupInfo.getIndex());

        // 群名称
        tvGroupName.setText(cgf.getName());

        // Copies the stored name, count and admin id back into groupInfo, so later admin checks
        // use database values; e.g. a count of 8 gives the title "群组信息(8)".
        groupInfo.setName(cgf.getName());
        groupInfo.setItemCount(cgf.getItemCount());
        groupInfo.setAdmin_id(cgf.getAdmin_id());

        setTitleMessage("群组信息(" + groupInfo.getItemCount() + ")");
    }

    protected void showRenameDialog()
    {
        if (renameDialog == null)
        {
            renameDialog = new MyDialog(this);
        }
        // The white colour comes from another module's R class.
        renameDialog.setMainBackground(com.belvaza.zbar.R.color.white);
        View view = getLayoutInflater().inflate(R.layout.dialog_im_cgname, null);
        renameDialog.setCustomView(view);
        renameDialog.setDismissOnBack(true);
        EditText groupNameText = (EditText) view.findViewById(R.id.etGroupName);
        groupNameText.setText(groupInfo.getName());
        groupNameText
                .addTextChangedListener(new GroupNameTextWatcher(this, groupNameText));
        // Both buttons are set through setPositiveButton, with "确定" set last.
        renameDialog.setPositiveButton("取消", new CancelDialogClickListener(this));
        renameDialog.setPositiveButton("确定", new GroupNameSaveClickListener(this,
                groupNameText));
        renameDialog.show();
    }

    @Override
    protected int setContentViewId()
    {
        return R.layout.im_cgroup_operate;
    }

    /**
     * 构建标题栏
     */
    private void setupTitleBar()
    {
        // The title shows the count from the intent's groupInfo until refreshGroupInfo updates it.
        setTitleMessage("群组信息(" + groupInfo.getItemCount() + ")");
        setBackLineaVisiablity(true);
        setBackSetVisiablity(false);
        setHeadBackClickListener(new ResultOkClickListener(this));
    }

    @Override
    protected void onPause()
    {
        // Because the receiver is registered only between onResume and onPause, replies sent while
        // the screen is paused are not delivered here.
        super.onPause();
        /**
         * 注销 接收群操作结果的广播器
         */
        unregisterReceiver((operateReceiver));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The filter lists only the two result actions that onReceive handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("group.operate.success");
        filter.addAction("group.operate.failed");
        registerReceiver(operateReceiver, filter);
    }
}
