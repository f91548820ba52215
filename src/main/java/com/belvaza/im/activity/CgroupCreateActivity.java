/*
 * Lets the user pick friends from a searchable, letter-indexed list, either to create a new chat
 * group or to add members to an existing one. The mode comes from the launching intent: a group
 * passed under cGroupInfoKey switches to adding members, otherwise a group is created. Friends
 * load asynchronously through LoadFriendsTask into the adapter. Both operations broadcast a
 * request carrying gid, gname and gmembers, start an OperationTimeoutThread tied to
 * CloseProgressHandler and show a progress dialog. OperateResultReceiver, registered only between
 * onResume and onPause, reacts to the success or failure broadcast: it stops the timeout thread,
 * closes the dialog and finishes the activity.
 */
package com.belvaza.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.CgroupRltUserInfo;
import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.mobile.ncp.im.group.CloseProgressHandler;
import com.drarara.mobile.ncp.im.group.GroupOperateReceiver;
import com.drarara.mobile.ncp.im.group.OperationTimeoutThread;
import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.StudentDao;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.ui.widget.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 说明 : 创建群组
 *
 */
public class CgroupCreateActivity extends AppBaseActivity {
	/**
	 * 说明 : 创建群组模式
	 */
	private static final int MODE_CREATE_GROUP=0x01;
	
	/**
	 * 说明 : 添加群组成员模式
	 */
	public static final int MODE_ADD_MEMBER=MODE_CREATE_GROUP+1;

	private SearchView searchView;

	private TextView dialogText;

	private SideBar sideBar;

	XListView listView;

	FriendListAdapter friendAdapter;

	/**
	 * Reset to an empty list in onCreate, after the friend load has already been started.
	 */
	public List<FriendInfo> allFriends;

	FriendDao contactDao;

	StudentDao chatDbHelper;

	private ChatGroupDao groupDao;

	LoginUserResult loginUser;

	/**
	 * 说明 : 编辑的群组信息
	 */
	private ChatGroupInfo editGroup;

	/**
	 * 说明 : 添加的群成员
	 */
	private List<CgroupRltUserInfo> addedMembers;

	/**
	 * 说明 : 初始群成员
	 */
	List<CgroupRltUserInfo> initialMembers;

	/**
	 * Full friend list used by filterFriends; while it is null, filtering does nothing.
	 */
	List<FriendInfo> friendList;

	/**
	 * Either a new list of matches or the same reference as friendList when the search is empty.
	 */
	private List<FriendInfo> filteredFriends;

	/**
	 * Assigned in onCreate; createGroup and addMembers go ahead only when isMobile() is true.
	 */
	private ConnectStatus connectStatus=null;

	/**
	 * 说明 : 群组操作模式 1代表创建 2代表添加群成员
	 */
	int mode=MODE_CREATE_GROUP;

	/**
	 * Created in onCreate, registered in onResume and unregistered in onPause.
	 */
	private OperateResultReceiver operateReceiver = null;
	
	/**
	 * 说明 : 群组操作发出后启动的线程,收到操作结果时中断
	 */
	private OperationTimeoutThread groupThread=null;
	
	/**
	 * 说明 : 关闭进度条操作Handler
	 */
	private CloseProgressHandler groupHandler = null;

	/**
	 * Copies id, sex, icon, name and both pinyin forms from userInfo, but takes customName_ from
	 * the logged-in user rather than from userInfo.
	 */
	FriendInfo toFriendInfo(UserInfo userInfo) {
		FriendInfo f = new FriendInfo();
		f.setId(userInfo.getID());
		f.setSex(userInfo.getSex());
		f.setCustomName_(loginUser.getCustomName_());
		f.setCustomPic(userInfo.getIcon());
		f.setFriendName(userInfo.getName());
		f.setFriendNameJianpin(userInfo.getPinyinJp());
		f.setFriendNamePinyin(userInfo.getPinyin());
		return f;
	}

	/**
	 * Falls back to the nickname when the friend name is not a valid string.
	 */
	private String getDisplayName(FriendInfo contactInfo) {
		if (StringUtils.isValidString(contactInfo.getFriendName())) {
			return contactInfo.getFriendName();
		} else {
			return contactInfo.getFriendNickName();
		}
	}

	/**
	 * 界面初始化
	 */
	private void initSearchAndList() {
		searchView = (SearchView) this.findViewById(R.id.searchView1);
		searchView.setHint("姓名/示例应用昵称");
		searchView.setOnSearchListener(new CgroupSearchListener(
				this));

		dialogText = (TextView) this.findViewById(R.id.dialog);
		sideBar = (SideBar) this.findViewById(R.id.sidebar);
		sideBar.setDialogView(dialogText);
		sideBar.setOnLetterChangedListener(new CgroupSideBarListener(
				this));

		listView = (XListView) this.findViewById(R.id.xListView1);
		friendAdapter = new FriendListAdapter(this);
		// Checkable items let several friends be selected for one operation.
		friendAdapter.setCheckable(true);
		listView.setAdapter(friendAdapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new CgroupListListener(this));
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(new CgroupItemClickListener(this));
		// Only the presence of cGroupInfoKey changes the mode; with no extras, or without that
		// key, mode stays MODE_CREATE_GROUP.
		if(this.getIntent().getExtras()!=null){
			if(this.getIntent().getExtras().containsKey(ImConstants.cGroupInfoKey)){
				editGroup=(ChatGroupInfo) this.getIntent().getSerializableExtra(ImConstants.cGroupInfoKey);
				mode=MODE_ADD_MEMBER;
			}
		}
		this.initialMembers=new ArrayList<CgroupRltUserInfo>();
		// Existing members arrive as a JSON array string under "gmembers"; without it
		// initialMembers stays an empty list.
		if(this.getIntent().getExtras()!=null&&this.getIntent().getExtras().containsKey("gmembers")){
			initialMembers=JSONObject.parseArray(this.getIntent().getExtras().getString("gmembers"), CgroupRltUserInfo.class);
		}
		this.addedMembers=new ArrayList<CgroupRltUserInfo>();
	}

	@SuppressWarnings("unchecked")
	private void loadFriendsAsync(Long userId) {
		LoadFriendsTask adminTask = new LoadFriendsTask(this);
		adminTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
	}

	/**
	 * Without a connection it only shows a toast. The group name is rebuilt from the selection.
	 * For example, a user named Wang picking A, B and C gets "Wang、A、B等", and picking only A gets
	 * "Wang、A". The passed name is kept only when nothing is selected.
	 */
	void createGroup(String groupName, List<FriendInfo> selectedFriends) {
		if(!this.connectStatus.isMobile()){
			showToastMessage("网络未连接");
			return;
		}
		List<CgroupRltUserInfo> memberList = new ArrayList<CgroupRltUserInfo>();
		ChatGroupInfo group = new ChatGroupInfo();
		String uuid=UUID.randomUUID().toString();
		String loginUserName=loginUser.getName();
		if(selectedFriends.size()==1){
			groupName=loginUserName+"、"+getDisplayName(selectedFriends.get(0));
		}else if(selectedFriends.size()==2){
			groupName=loginUserName+"、"+getDisplayName(selectedFriends.get(0))+"、"+getDisplayName(selectedFriends.get(1));
		}else if(selectedFriends.size()>2){
			groupName=loginUserName+"、"+getDisplayName(selectedFriends.get(0))+"、"+getDisplayName(selectedFriends.get(1))+"等";
		}
		// The random UUID is both the local group index and the gid sent in the broadcast, so the
		// local row and the service request share one key.
		group.setIndex(uuid);
		group.setAdmin_id(loginUser.getId());
		group.setAdmin_name(loginUserName);
		group.setName(groupName);
		group.setUserId(loginUser.getId());
		// The +1 counts the creator, who is also added first to memberList below.
		group.setItemCount(selectedFriends.size()+1);
		group.setStatus(0);
		// The group is stored locally before anything is broadcast; a negative id ends the method
		// with no request, progress dialog or message.
		long saveId=this.groupDao.insertGroup(group,loginUser.getId());
		if(saveId<0){
			return;
		}
		CgroupRltUserInfo info = new CgroupRltUserInfo();
		info.setUserId(loginUser.getId());
		info.setName(loginUserName);
		memberList.add(info);
		for (int i = 0; i < selectedFriends.size(); i++) {
			info = new CgroupRltUserInfo();
			info.setUserId(selectedFriends.get(i).getId());
			info.setName(this.getDisplayName(selectedFriends.get(i)));
			info.setIcon(selectedFriends.get(i).getCustomPic());
			memberList.add(info);
		}
		Intent intent = new Intent(
				"com.drarara.mobile.ncp.service.group_create");
		intent.putExtra("gid", uuid);
		intent.putExtra("gname", groupName);
		// memberList.toString() produces the payload, so its format depends on
		// CgroupRltUserInfo.toString().
		intent.putExtra("gmembers",
				memberList.toString());
		this.sendBroadcast(intent);
		
		// 启动等待线程,收到操作结果时中断
		this.groupThread=new OperationTimeoutThread(this.groupHandler);
		this.groupThread.start();
		
		showProgressDialog("正在创建群组...");
		this.sendBroadcast(new Intent(CataLogTreeActivity.ACTION_UPDATE_CHAT_GROUP));

	}

	/**
	 * Does nothing at all, not even a toast, when isMobile() is false. Names use TextUtils.isEmpty
	 * here, unlike getDisplayName. addedMembers is never cleared, so repeated calls resend earlier
	 * additions; initialMembers is not included.
	 */
	void addMembers(List<FriendInfo> selectedFriends) {
		if(connectStatus.isMobile()){
			String gid=this.editGroup.getIndex();
			CgroupRltUserInfo newMember;
			for (FriendInfo friendInfo : selectedFriends) {
				newMember=new CgroupRltUserInfo();
				newMember.setUserId(friendInfo.getId());
				newMember.setName(TextUtils.isEmpty(friendInfo.getFriendName())?friendInfo.getFriendNickName():friendInfo.getFriendName());
				addedMembers.add(newMember);
			}
			Intent intent = new Intent(
					"com.drarara.mobile.ncp.service.group_add_member");
			intent.putExtra("gid", gid);
			intent.putExtra("gname", this.editGroup.getName());
			intent.putExtra("gmembers",
					addedMembers.toString());
			this.sendBroadcast(intent);
			// 启动等待线程,收到操作结果时中断
			this.groupThread=new OperationTimeoutThread(this.groupHandler);
			this.groupThread.start();
			this.showProgressDialog("正在添加群成员...");
		}
	}

	private void loadFriends() {
		loadFriendsAsync(loginUser.getId());
	}

	/**
	 * A friend matches when the search text occurs in its pinyin (name pinyin, or nickname pinyin
	 * when that is blank) or in its friend name, case-sensitively. For example, "zh" matches a
	 * name pinyin of "zhangsan". An explicit notifyDataSetChanged is issued only when the result
	 * is empty.
	 */
	final void filterFriends(String search) {
		if (friendList == null) {
			return;
		}
		if (StringUtils.isValidString(search)) {
			filteredFriends = new ArrayList<FriendInfo>();
			String jianPin;
			for (FriendInfo friendInfo : friendList) {
				if (StringUtils.isBlank(friendInfo.getFriendNamePinyin())) {
					jianPin = friendInfo.getFriendNickNamePinyin();
				} else {
					jianPin = friendInfo.getFriendNamePinyin();
				}
				if (jianPin.contains(search)
						|| friendInfo.getFriendName().contains(search)) {
					filteredFriends.add(friendInfo);
				}
			}
		} else {
			filteredFriends = friendList;
		}
		friendAdapter.setItems(filteredFriends);
		if (filteredFriends.size() == 0) {
			friendAdapter.notifyDataSetChanged();
		}

	}

	private void initTitleBar() {
		this.setTitleMessage("选择联系人");
		this.setBackLineaVisiablity(true);
		this.setSetTextViewContent("确定");
		setBaseBackButtonShow(true);
		this.setBackSetVisiablity(true);
		this.setSetTextViewVisiablity(true);
		this.setSetImageViewVisiablity(false);
		// The title bar's "确定" text is the confirm action, handled by CgroupCreateClickListener.
		this.setHeadTitleSetClickListener(new CgroupCreateClickListener(this));

	}

	/**
	 * connectStatus, operateReceiver and groupHandler are assigned after the list is set up, so
	 * they are ready only once onCreate completes.
	 */
	@Override
	protected void onCreate() {
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		chatDbHelper = new StudentDao();
		this.groupDao = new ChatGroupDao();
		contactDao = new FriendDao();
		initSearchAndList();
		initTitleBar();
		loadFriends();
		allFriends = new ArrayList<FriendInfo>();
		connectStatus=BeanFactoryHelper.getInstance().getBean(ConnectStatus.class);
		this.operateReceiver=new OperateResultReceiver();
		this.groupHandler = new CloseProgressHandler(this);
	}

	/**
	 * 说明 : 返回拼音首字母与给定字母相同的第一个好友位置,没有则返回-1
	 * 
	 * @param letter
	 */
	public int indexOfLetter(String letter) {
		if (TextUtils.isEmpty(letter)) {
			return -1;
		}
		int selectPosition = -1;
		if (friendAdapter.getItems().size() > 0) {
			List<FriendInfo> friends = friendAdapter
					.getItems();
			String jianPin;
			for (int i = 0; i < friends.size(); i++) {
				FriendInfo eachFriend = friends.get(i);
				if (StringUtils.isBlank(eachFriend.getFriendNamePinyin())) {
					jianPin = eachFriend.getFriendNickNamePinyin();
				} else {
					jianPin = eachFriend.getFriendNamePinyin();
				}
				if (letter.equalsIgnoreCase(jianPin.substring(0, 1))) {
					selectPosition = i;
					break;
				}

			}

		}
		return selectPosition;
	}

	/**
	 * 说明 : 标记已在成员列表中的好友
	 * @param fInfo
	 * @param selectedMembers
	 * @return fInfo
	 */
	public FriendInfo markChecked(FriendInfo fInfo,List<CgroupRltUserInfo> selectedMembers){
		long friendId;
		for (CgroupRltUserInfo cgroupRltUserInfo : selectedMembers) {
			friendId=cgroupRltUserInfo.getUserId();
			if(fInfo.getId()==friendId){
				fInfo.setIschecked(-1);
			}
		}
		return fInfo;
	}
	
	@Override
	protected void onPause() {
		// Because the receiver is unregistered here, results that arrive while paused are not
		// seen, and the timeout thread is left to close the progress dialog.
		super.onPause();
		this.unregisterReceiver(this.operateReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter=new IntentFilter();
		filter.addAction("group.operate.success");
		filter.addAction("group.operate.failed");
		this.registerReceiver(this.operateReceiver, filter);
	}
	@Override
	protected int setContentViewId() {
		return R.layout.activity_im_friend_list;
	}

	/**
	 * In create mode it only shows a toast matching the action. In add mode it closes the dialog
	 * and sets RESULT_OK with the added members for either action. Both modes then interrupt a
	 * running timeout thread, close the dialog and finish.
	 */
	private class OperateResultReceiver extends GroupOperateReceiver {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (mode) {
			case MODE_CREATE_GROUP:
				if (intent.getAction().equals("group.operate.success")) {
					showToastMessage("创建群组成功！");
				}else if(intent.getAction().equals("group.operate.failed")){
					showToastMessage("创建群组失败！");
				}
				break;
			case MODE_ADD_MEMBER:
				closeProgressDialog();
				 Intent resultIntent=new Intent();
				 resultIntent.putExtra("gmembers", addedMembers.toString());
				 CgroupCreateActivity.this.setResult(Activity.RESULT_OK, resultIntent);
				break;
			}
			if(groupThread!=null&&groupThread.isAlive()){
				groupThread.interrupt();
			}
			closeProgressDialog();
			finish();
		}
	}

}
