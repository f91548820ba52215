/*
 * Shows a user's page and paged lists of forum posts in one of three modes, chosen by the tab id
 * in the launch intent: the viewed user's top page, the logged-in user's own posts, or the posts
 * that user liked. onCreate reads the extras and the logged-in user, then builds the list and
 * adapter; initTitle registers the delete receiver in two of the modes and starts the first
 * refresh. loadBbsList sends a page request whose callback depends on the mode. Friend actions on
 * the viewed user are handled here as well: sending a friend request, deleting the friendship and
 * clearing local chat data.
 */
package com.belvaza.ui.activity.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.RecentContactsDao;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.chat.ChatRepository;
import com.belvaza.imnew.conversation.ChatMarker;
import com.belvaza.rest.entities.bbs.BbsActionListener;
import com.belvaza.rest.entities.bbs.BbsAddGoodFriendRequest;
import com.belvaza.rest.entities.bbs.BbsDeleteGoodFriendRequest;
import com.belvaza.rest.entities.bbs.BbsUserInfoRequest;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.MyBbsListReqData;
import com.belvaza.rest.entities.my.MyLikeBbsListReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.AddFriendView;
import com.belvaza.ui.widget.EmptyTextView;
import com.belvaza.ui.widget.MyDialog;

public class BbsHomePageActivity extends AppBaseActivity implements View.OnClickListener, ChatMarker {

	/**
	 * Always opens the top-page mode for the given user; userFlagExtra is never set, so userFlag
	 * stays false.
	 */
	public static void start(Context ctx, long userId) {
		Intent intent = new Intent(ctx, BbsHomePageActivity.class);
		intent.putExtra(flagExtra, myTopId);
		intent.putExtra(userIdExtra, userId);
		ctx.startActivity(intent);
	}

	public final static String userFlagExtra = "user_flag";

	public final static String flagExtra = "flag";
	public final static String userIdExtra = "user_id";
	/**
	 * Tab ids reuse view resource ids, and the flag extra carries one of them as an int. Any other
	 * value reaches only the title branch in initTitle, and loadBbsList then sends nothing.
	 */
	public final static int myTopId = R.id.my_top;
	public final static int myNotesId = R.id.my_notes;
	public final static int myNotesLikeId = R.id.my_notes_like;
	XListView listView;
	BbsHomeAdapter adapter;
	/**
	 * Pages start at 1; lastId is added to a request only once currPage is above 1.
	 */
	int currPage = 1;
	private TextView emptyText;
	int tabId = myTopId;
	boolean userFlag = false;// 是否是自己
	MyDialog addFriendDialog;
	MyDialog deleteDialog;
	boolean loadMore = true;
	boolean isLoading = false;
	long userId;
	long lastId;
	LoginUserResult loginUser;
	String extraText;
	private ChatRepository chatManager;

	void deleteChatRecord(String userId) {
		chatManager.removeAvatar(userId);
	}

	private void showEmptyView() {
		EmptyTextView emptyTextView = new EmptyTextView(this);
		emptyTextView.setTips("这里暂时没有内容╮(╯▽╰)╭，先去其他地方看看吧");
		emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_content_null, 0, 0);
		listView.setEmptyTextView(emptyTextView);
	}

	private void registerUpdateReceiver() {
		// Registration uses the same two modes that onDestroy checks before unregistering. The
		// conditions must stay identical, because unregisterReceiver on a receiver that was never
		// registered throws IllegalArgumentException.
		if (tabId == myNotesId || tabId == myTopId) {
			// 注册一个广播
			IntentFilter intentFilterBuy = new IntentFilter();
			intentFilterBuy.addAction("ACTION_UPDATE_DELETE_BBS");
			registerReceiver(updateReceiver, intentFilterBuy);
		}
	}

	private void initTitle() {
		registerUpdateReceiver();
		// Only the top-page mode fetches the viewed user's profile; all three list modes start a
		// pull refresh.
		if (tabId == myTopId) {
			setTitleMessage("个人主页");
			loadUserInfo();
			listView.startRefresh();
		} else if (tabId == myNotesId) {
			setTitleMessage("我的帖子");
			listView.startRefresh();
		} else if (tabId == myNotesLikeId) {
			setTitleMessage("我点赞的帖子");
			listView.startRefresh();
		} else {
			setTitleMessage("个人主页");
		}
		setHeadBackClickListener(new FinishWithResultClickListener(this));
	}

	private void initViews() {
		emptyText = (TextView) getViewById(R.id.myText);
		emptyText.setCompoundDrawablePadding(55);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_content_null, 0, 0);
		listView = (XListView) getViewById(R.id.xflash_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		// Built after onCreate has read tabId and userId, so the adapter gets the intent's values
		// rather than the field defaults.
		adapter = new BbsHomeAdapter(this, tabId, bbsCallback, userId);
		listView.setAdapter(adapter);
		adapter.setFollowHidden(userFlag);
		adapter.setHeaderClickListener(new NoteItemClickListener(this));
		adapter.setActionListener(new BbsToggleListener(this));
		listView.setXListViewListener(new BbsListRefreshListener(this));
		listView.setOnScrollListener(new BbsListScrollListener(this));
	}

	final void loadUserInfo() {
		BbsUserInfoRequest requestData = new BbsUserInfoRequest();
		requestData.setUserId(userId);
		this.requestRemoteText(requestData, this, new FetchUserInfoCallback(this));
	}

	final void loadBbsList() {
		// Each mode asks for a page of 10 at currPage. The top page sends the viewed userId, own
		// posts sends the logged-in user's id from the bean factory, and the liked mode sets no
		// user id. For example, currPage 3 with lastId 120 sends page 3, size 10 and lastId 120;
		// on page 1 lastId is left unset.
		if (tabId == myTopId) {
			MyBbsListReqData myBbsListReqData = new MyBbsListReqData();
			myBbsListReqData.setCurrPage(currPage);
			myBbsListReqData.setPageSize(10);
			myBbsListReqData.setUserId(userId);
			if (currPage > 1) {
				// 从最后的id开始寻找帖子列表
				myBbsListReqData.setLastId(lastId);
			}
			SchoolCircleRequest config = new SchoolCircleRequest();
			config.request(myBbsListReqData.getRequestMethod(), myBbsListReqData.toJsonString(),
					new BbsHomeIndexCallback(this));
		} else if (tabId == myNotesId) {
			LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(
					LoginUserResult.class);
			MyBbsListReqData myBbsListReqData = new MyBbsListReqData();
			myBbsListReqData.setCurrPage(currPage);
			myBbsListReqData.setPageSize(10);
			myBbsListReqData.setUserId(loginUserResult.getId());
			if (currPage > 1) {
				// 从最后的id开始寻找帖子列表
				myBbsListReqData.setLastId(lastId);
			}
			SchoolCircleRequest config = new SchoolCircleRequest();
			config.request(myBbsListReqData.getRequestMethod(), myBbsListReqData.toJsonString(),
					new BbsHomeRefreshCallback(this));
		} else if (tabId == myNotesLikeId) {

			MyLikeBbsListReqData myLikeBbsListReqData = new MyLikeBbsListReqData();
			myLikeBbsListReqData.setCurrPage(currPage);
			myLikeBbsListReqData.setPageSize(10);
			if (currPage > 1) {
				// 从最后的id开始寻找帖子列表
				myLikeBbsListReqData.setLastId(lastId);
			}

			SchoolCircleRequest config = new SchoolCircleRequest();
			config.request(myLikeBbsListReqData.getRequestMethod(), myLikeBbsListReqData
					.toJsonString(), new BbsHomeLikeIndexCallback(this));
		}

	}

	final void updateEmptyVisibility() {
		if (tabId != myTopId) {
			// The top page never touches emptyText. In the other modes the text stays visible
			// until the adapter holds at least two items: a count of 1 keeps it shown and a count
			// of 2 hides it.
			if (adapter.getCount() > 1) {
				emptyText.setVisibility(View.GONE);
			} else {
				emptyText.setVisibility(View.VISIBLE);
			}
		}
	}

	final void showAddFriendDialog() {
		// The dialog and its AddFriendView are built on the first call and reused afterwards.
		if (addFriendDialog == null) {
			addFriendDialog = new MyDialog(this);
			AddFriendView view = new AddFriendView(this);
			addFriendDialog.setCustomView(view);
			addFriendDialog.setPositiveButton("取消", new DismissPopupClickListener(this));
			addFriendDialog.setNegativeButton("确定", new AddFriendClickListener(this, view));
		}
		addFriendDialog.show();
	}

	public void addGoodFriend(String msg) {
		BbsAddGoodFriendRequest addGoodFriendRequest = new BbsAddGoodFriendRequest();
		addGoodFriendRequest.setFriendId(userId);
		addGoodFriendRequest.setContent(msg);
		addGoodFriendRequest.setGroupId(null);
		this.requestRemoteText(addGoodFriendRequest, this, new SendFriendRequestCallback(this));

	}

	final void openChat() {
		WXChatActivity.startChat(this, String.valueOf(userId));
	}

	public void handleResult(String urlResult, ResultListener resultListener) {
	}

	interface ResultListener {
		void onResult(boolean result);
	}

	protected void clearChatHistory() {
		RecentContactsDao dbRecentContacts = new RecentContactsDao();

		// Removes the viewed user from recent contacts only if present, deletes their messages in
		// both directions and the friend row, then broadcasts a message-list update carrying the
		// logged-in user's id. loginUser, set in onCreate, must be non-null here.
		if (dbRecentContacts.existsContact(loginUser.getId().longValue(), String
				.valueOf(userId), false)) {
			dbRecentContacts.deleteContact(String.valueOf(userId), loginUser.getId(), false);
		}
		new ChatMessageDao().deleteBothDirections(loginUser.getId(), Long.valueOf(userId));
		new FriendDao().deleteFriend(userId, loginUser.getId().longValue());
		Intent intent = new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist");
		intent.putExtra("userId", loginUser.getId());
		sendBroadcast(intent);
	}

	/** 删除朋友 **/
	protected void showDeleteDialog(BbsUserInfoResult userInfo) {

		// The dialog object is reused, but its content and buttons are reset on every call, so the
		// nickname shown always comes from the current userInfo.
		if (deleteDialog == null) {
			deleteDialog = new MyDialog(this);
		}
		deleteDialog.setCancelable(true);
		deleteDialog.setDividerLineVisible(true);
		deleteDialog.setContent("你确定要删除 " + userInfo.getNickName() + "？");
		deleteDialog.setTitleCentered(true);
		deleteDialog.setPositiveButton("再看看", new BbsDismissClickListener(this));
		deleteDialog.setNegativeButton("确定", new BbsDeleteConfirmListener(this));
		deleteDialog.show();

	}

	protected void updateHeader(boolean openChatVisible, BbsUserInfoResult userInfo) {
		// When the chat entry is visible and userFlag is true, the method returns before the title
		// listener is set. In every other case the listener that shows userInfo is attached.
		if (openChatVisible) {
			setBackSetVisiablity(true);
			setSetImageViewVisiablity(true);
			if (userFlag) {
				return;
			}
		} else {
			setBackSetVisiablity(false);
		}
		setHeadTitleSetClickListener(new ShowUserInfoClickListener(this, userInfo));
	}

	protected void deleteGoodFriend(BbsUserInfoResult userInfo) {
		BbsDeleteGoodFriendRequest bbsDeleteGoodFriendRequest = new BbsDeleteGoodFriendRequest();
		bbsDeleteGoodFriendRequest.setDeletedFriendId(String.valueOf(userId));
		this.requestRemoteText(bbsDeleteGoodFriendRequest, this, new BbsHomeTaskCallback(this));
	}

	public void sendMessage(String toUserId, String text) {
		chatManager.saveMessageDetail(toUserId, "", "", text);
	}

	/**
	 * A field initializer, so this exists from construction and is ready before initViews hands it
	 * to the adapter.
	 */
	private BbsActionListener bbsCallback = new BbsHomeReplyAdapter(this, this);

	@Override
	protected boolean onBackClick() {
		// Both back paths report RESULT_OK to the caller, whether or not anything changed on this
		// page.
		setResult(RESULT_OK);
		return super.onBackClick();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate() {
		// The extras are optional: without a flag the page stays in top-page mode and userFlag
		// stays false, and userId falls back to -1 when missing.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(flagExtra)) {
			tabId = getIntent().getExtras().getInt(flagExtra);
		}
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(userFlagExtra)) {
			userFlag = getIntent().getExtras().getBoolean(userFlagExtra);
		}
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		userId = getIntent().getLongExtra(userIdExtra, -1);
		// initViews must run before initTitle, because initTitle starts a refresh on the list that
		// initViews creates.
		initViews();
		onRefresh();
		initTitle();
	}

	/**
	 * A field initializer, so the receiver exists before initTitle registers it.
	 */
	private BroadcastReceiver updateReceiver = new BbsDeleteReceiver(this);

	/**
	 * Take care of removing the broadcast receiver if necessary.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tabId == myNotesId || tabId == myTopId) {
			unregisterReceiver(updateReceiver);
		}
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_bbs_home_page;
	}

	public void onRefresh() {
	}

}
