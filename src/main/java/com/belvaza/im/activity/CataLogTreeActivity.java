/*
 * Shows the logged-in user's contact directory as an expandable tree inside a pull-to-refresh
 * frame. onCreate reads the user from the bean factory, builds the views and starts a
 * GroupLoadTask for that user's id, whose results go to CataLogTreeDataCallback. It then registers
 * a broadcast receiver that stays active until onDestroy. The helper listener classes are each
 * given this activity, so they can reach its package-private fields and methods such as
 * treeAdapter, loadUserInfo and connectIm. notifyService only talks to the chat service while
 * bound and serviceMessenger are both set.
 */
package com.belvaza.im.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.drarara.mobile.ncp.im.ChatNotifier;
import com.drarara.mobile.ncp.im.friend.FriendManager;
import com.drarara.mobile.ncp.im.friend.GroupLoadTask;
import com.drarara.mobile.ncp.im.entities.GroupInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.qhus.R;
import com.pulltorefresh.IphoneTreeView;
import com.pulltorefresh.PtrClassicFrameLayout;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.StudentDao;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.BelvazaPullToRefreshHeader;
import com.belvaza.utils.DeviceUtils;

public class CataLogTreeActivity extends AppBaseActivity {

	/**
	 * Created on the first connectIm call and reused by every later call.
	 */
	private FriendManager imClient;

	StudentDao dbHelper;

	IphoneTreeView treeView;

	ContactTreeAdapter treeAdapter;

	LoginUserResult loginUser;

	GroupLoadTask loadUserTask;

	/**
	 * Read only by notifyService, together with bound; a message is sent only when both show a
	 * live connection.
	 */
	Messenger serviceMessenger = null;

	boolean bound;

	private NotificationManager notificationManager;

	private FriendManager.Listener imClientListener = new CataLogTreeRetryListener(
			this);

	private ServiceConnection serviceConnection = new ChatServiceConnection2(
			this);

	protected BroadcastReceiver receiver = new CatalogUpdateReceiver(this);

	/**
	 * CatalogUpdateReceiver is registered for ACTION_UPDATE_RECENT_CONTACTS, ACTION_REFRESH and
	 * ACTION_REFRESH_CATALOG_GROUP; CgroupCreateActivity broadcasts ACTION_UPDATE_CHAT_GROUP after
	 * it creates a group.
	 */
	public static final String ACTION_UPDATE_RECENT_CONTACTS = "com.drarara.mobile.ncp.friend.updaterecentcontacts";
	public static final String ACTION_UPDATE_MSG_RECENT_CONTACTS = "com.drarara.mobile.ncp.friend.updateMsgrecentcontacts";
	public static final String ACTION_UPDATE_CHAT_GROUP = "com.drarara.mobile.ncp.friend.updatechatgroup";
	public static final String ACTION_REFRESH = "com.drarara.mobile.ncp.friend.refresh";

	public static final String ACTION_REFRESH_CATALOG_GROUP = "ACTION_REFRESH_CATALOG_GROUP";

	PtrClassicFrameLayout refreshLayout;
	
	/**
	 * The manager is built with the application context and the listener is attached before the
	 * first request; every call, first or not, ends by asking for the groups again.
	 */
	final void connectIm() {
		if (imClient == null) {
			imClient = new FriendManager(getApplicationContext(), true);
			imClient.setListener(imClientListener);
		}
		imClient.requestGroups();

	}

	@SuppressWarnings("unused")
	void dialUser(UserInfo userInfo) {
		String phoneNumber = userInfo.getTelNum();
		String name = userInfo.getName();
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(name)) {
			LogUtils.debug("phoneNumber is empty!");
		}
		DeviceUtils.dialPhone(CataLogTreeActivity.this, phoneNumber);
	}

	@SuppressWarnings("unchecked")
	void loadUserInfo(Long userId) {
		loadUserTask = new GroupLoadTask();
		loadUserTask.setListener(new CataLogTreeDataCallback(this));
		loadUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
	}

	private void initTitle() {
		this.setTitleMessage("校讯录");
	}

	/**
	 * The header is set as the header view and also added as a UI handler so it follows the pull
	 * states. Refresh starts on release (pullToRefresh false) once the pull reaches 1.2 times the
	 * header height, with a drag resistance of 1.8. The header stays visible during refresh and
	 * closes over 1000 ms.
	 */
	private void initViews() {
		this.refreshLayout = (PtrClassicFrameLayout) this.findViewById(R.id.store_house_ptr_frame);
		this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		BelvazaPullToRefreshHeader header = new BelvazaPullToRefreshHeader(this);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler((com.pulltorefresh.PtrUIHandler) header);
        refreshLayout.setPtrHandler(new CataLogTreePullListener(this));
        refreshLayout.setLastUpdateTimeRelateObject(this);
		
		refreshLayout.setResistance(1.8f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		
		treeView = (IphoneTreeView) findViewById(R.id.listView);
		treeView.setHeaderView(View.inflate(this, R.layout.item_im_tree_group, null));
		treeAdapter = new ContactTreeAdapter(this, treeView);
		treeView.setAdapter(treeAdapter);
		// The child click listener must be set after setAdapter, because the tree view has to
		// exist first.
		bindChildClick();
		treeView
				.setOnGroupCollapseListener(new CataLogTreeGroupCollapseListener(
						this));
		treeView.setOnItemSelectedListener(new CataLogTreeSelectionListener(
				this));
		// Seeds the adapter with one empty GroupInfo so the tree has a group before the load task
		// returns.
		treeAdapter.addGroup(new GroupInfo());

	}

	final void bindChildClick() {
		treeView.setOnChildClickListener(new CataLogTreeChildClickListener(this));

	}

	
	/**
	 * 说明 : 已绑定服务时,将用户ID发送给服务
	 */
	public void notifyService(String userId) {
		if (bound && serviceMessenger != null) {
			// The message uses what 3 with both args 0, and the user id travels in the Bundle
			// under currentChatUserIdKey. A RemoteException is only printed, so a dead service
			// loses the message silently.
			Message msg = Message.obtain(null, 3, 0, 0);
			Bundle data = new Bundle();
			data.putString(ImConstants.currentChatUserIdKey, userId);
			msg.setData(data);
			try {
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate() {
		// loginUser must already be in the bean factory, because its id is used a few lines below
		// to start the load.
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		dbHelper = new StudentDao();
		initViews();
		initTitle();
		 
		LogUtils.debug("============= 通讯录 onCreate() 调用初始化方法: initData();");
		loadUserInfo(loginUser.getId());

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_UPDATE_RECENT_CONTACTS);
		filter.addAction(ACTION_REFRESH);
		filter.addAction(ACTION_REFRESH_CATALOG_GROUP);
		// Paired with unregisterReceiver in onDestroy, so updates are received even while the
		// activity is in the background.
		registerReceiver(receiver, filter);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The chat notification is cleared each time this screen returns to the foreground.
		notificationManager.cancel(ChatNotifier.NOTIFICATION_ID);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.im_catalog_tree;
	}

}
