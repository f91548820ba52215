/*
 * Shows the logged-in user's friends from FriendDao, sorted in an XListView, with a search box
 * that filters by name, nickname or pinyin and a side letter bar that jumps to the first friend
 * under a letter. onCreate sets friendDb and loginUser first, loads the local list, then sends a
 * remote request carrying FriendDao's last time value for this user. Helper listener and handler
 * classes call back into the package-private methods. A RESULT_OK from a launched screen triggers
 * another remote load.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.RecentContactsDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.rest.entities.my.MyHy001ReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.ui.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendListActivity extends AppBaseActivity {

	/**
	 * The full sorted local list; an empty filter shows this same list object rather than a copy.
	 */
	List<FriendInfo> friends;// 全部好友
	private List<FriendInfo> filteredFriends;// 过滤后的好友列表

	XListView listView;

	FriendListAdapter adapter;

	// 好友对话框控件
	private TextView dialogText;
	private SideBar sideBar;

	/** 搜索器 */
	private SearchView searchView;

	LoginUserResult loginUser;

	FriendDao friendDb;

	private ChatMessageDao messageDb;// 信息数据库操作类

	private RecentContactsDao sessionDb;// 会话数据库操作类

	private TextView emptyView;

	/**
	 * Receives friends moved out by removeDefaultFriends; nothing shown here clears it.
	 */
	private List<FriendInfo> defaultFriends = new ArrayList<FriendInfo>();// 默认显示的好友

	Handler handler = new FriendListHandler(this);

	/**
	 * 保存好友信息
	 */
	void saveFriends(List<FriendInfo> friends) {
		// A null list is ignored; otherwise the friends are stored under the logged-in user's id.
		if (friends != null) {
			friendDb.saveFriends(loginUser.getId(), friends);
		}
	}

	private void initViews() {

		emptyView = (TextView) getViewById(R.id.myText);
		emptyView.setCompoundDrawablePadding(55);
		emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_content_null, 0, 0);

		messageDb = new ChatMessageDao();// 信息数据库操作类

		sessionDb = new RecentContactsDao();// 会话数据库操作类

		searchView = (SearchView) findViewById(R.id.searchView1);
		searchView.setHint("");
		searchView
				.setSearchListener(new FriendListSearchListener(this));

		// 好友列表
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidebar);

		sideBar.setTextView(dialogText);
		// 设置右侧触摸监听
		sideBar.setOnLetterChangedListener(new FriendListSideBarListener(this));

		listView = (XListView) findViewById(R.id.xListView1);
		adapter = new FriendListAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		listView.setXListViewListener(new FriendListRefreshListener(this));
		listView.setOnItemClickListener(new FriendListItemClickListener(this));
		adapter.setSelectListener(new FriendListAvatarClickListener(this));
	}

	/**
	 * 请求远程服务 我的好友列表
	 */
	final void loadFriendsRemote() {
		MyHy001ReqData req = new MyHy001ReqData();

		// FriendListLoadTask handles the reply.
		req.setTime(friendDb.getLastTime(loginUser.getId()));
		requestRemoteText(req, getBaseContext(), new FriendListLoadTask(this));
	}

	/**
	 * 加载本地好友 Listview 显示的也只是本地好友
	 */
	final void loadLocalFriends() {
		// Replaces the list from the database, sorts it by FriendInfo's natural order, and shows
		// the empty view when it has no entries.
		friends = friendDb.listByUser(loginUser.getId());
		Collections.sort(friends);
		adapter.setItems(friends);

		if (friends.size() < 1) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Matches the name pinyin, or the nickname pinyin when that is empty, plus the name and
	 * nickname, by case-sensitive substring; for example, "li" keeps a friend whose pinyin
	 * contains "li". Does nothing until a local load has set friends.
	 */
	final void filterFriends(String filter) {
		if (friends != null) {
			if (StringUtils.isNotEmpty(filter)) {
				filteredFriends = new ArrayList<FriendInfo>();

				for (FriendInfo friend : friends) {
					String gpStr = "";
					if (StringUtils.isEmpty(friend.getFriendNamePinyin())) {
						gpStr = friend.getFriendNickNamePinyin();
					} else {
						gpStr = friend.getFriendNamePinyin();
					}

					if (gpStr.contains(filter)
							|| friend.getFriendName().contains(filter)
							|| friend.getFriendNickName().contains(filter)) {
						filteredFriends.add(friend);
					}
				}

			} else {
				filteredFriends = friends;
			}

			adapter.setItems(filteredFriends);
			if (filteredFriends.size() == 0) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 返回首字母为给定字母的第一个好友在列表中的位置，没有则返回-1
	 */
	public int findPositionByLetter(String str) {
		int idx = -1;
		if (!TextUtils.isEmpty(str)) {
			if (adapter.getItems().size() > 0) {
				List<FriendInfo> items = adapter.getItems();

				for (int i = 0; i < items.size(); i++) {
					String pinyin = "";
					FriendInfo fi = items.get(i);

					if (StringUtils.isEmpty(fi.getFriendNamePinyin())) {
						pinyin = fi.getFriendNickNamePinyin();
					} else {
						pinyin = fi.getFriendNamePinyin();
					}

					String s = pinyin.substring(0, 1);

					if (str.equalsIgnoreCase(s)) {
						idx = i;
						break;
					}
				}
			}
		}

		return idx;
	}

	/**
	 * 将默认好友从好友列表移到默认好友列表
	 */
	public void removeDefaultFriends() {

		// Any isDefault other than 0 counts as default; after a removal later items shift down, so
		// i-- re-checks the same index, and defaults at 0 and 1 are both moved.
		if (friends != null && friends.size() > 0) {
			for (int i = 0; i < friends.size(); i++) {
				FriendInfo fi = friends.get(i);
				if (fi.getIsDefault() != 0) {
					defaultFriends.add(fi);
					friends.remove(fi);
					i--;
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FriendSearchActivity returns RESULT_OK on every back, so returning from it reloads from
		// the server.
		if (resultCode == RESULT_OK) {
			loadFriendsRemote();
		}
	}

	@Override
	protected void onCreate() {
		// Set first because both loads at the end read them.
		friendDb = new FriendDao();
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		setTitleMessage("");
		initViews();
		setBackSetVisiablity(true);
		setSetImageViewVisiablity(false);
		setSetTextViewContent("");
		setSetTextViewVisiablity(true);

		setHeadTitleSetClickListener(new FriendListAddClickListener(this));

		loadLocalFriends();
		loadFriendsRemote();

	}

	@Override
	protected int setContentViewId() {

		return R.layout.activity_im_friend_list;
	}

}
