/*
 * Shows one reply floor of a post and the sub-replies under it, and lets the user answer with an
 * emoji-capable input bar. shareId, replyId and an optional origin tag come from the intent; when
 * the screen is opened from a message, a header button leads to the full post. Paging works like a
 * list: a refresh resets currPage to 1, load-more sends the id of the last shown item, and
 * loadType tells finishLoad which indicator to stop. replySubId holds the sub-reply being
 * answered, is sent with each reply, and is cleared by back and by resetReplyInput.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.emoji.EmojiEditText;
import com.belvaza.emoji.EmojiInputActivity;
import com.belvaza.emoji.EmojiSoftKeyboardHelper;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListRequest;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.ArrayList;
import java.util.List;

public class BbsNoteFloorDetailActivity extends EmojiInputActivity {

	public static final String SHARE_ID_KEY = "BUNDLE_KEY_SHAREID";
	public static final String REPLY_ID_KEY = "BUNDLE_KEY_REPLAYID";
	public static final String FROM_KEY = "BUNDLE_KEY_FROM";
	public static final String FROM_MESSAGE = "from_message";

	XListView listView;
	ReplyFloorAdapter adapter;
	private int pageSize = 20;
	TextView emptyView;
	long shareId;
	private long replyId;
	private String from;

	long lastSubId;
	String noteTitle;

	List<BbsReplaySubItemInfo> subItems;
	List<BbsSubReplayListResult> subReplyResults;

	private static final int TYPE_REFRESH = 1;
	private static final int TYPE_LOAD_MORE = 2;
	/**
	 * This field has no initialiser, so it starts at 0, which matches neither type; finishLoad
	 * does nothing before the first load.
	 */
	int loadType;
	long userId;
	String userNickname;
	long pendingId;
	int currPage = 1;
	/**
	 * Id of the sub-reply the next sendReply answers; it is 0 after back or resetReplyInput.
	 */
	long replySubId;
	long selectedSubId;
	String replyToName;

	@Override
	protected int setContentViewId() {
		return R.layout.layout_bbs_subply_detail;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back while the emoji panel is open only closes the panel and drops the chosen reply
		// target, consuming the key; otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
			replySubId = selectedSubId = 0L;
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private ApplicationPreference preference;

	/**
	 * 回复底部栏输入框
	 */
	private EmojiSoftKeyboardHelper emojiHelper;

	private void readIntentExtras() {
		if (getIntent().hasExtra(SHARE_ID_KEY)) {
			shareId = getIntent().getLongExtra(SHARE_ID_KEY, 0L);
		}
		if (getIntent().hasExtra(REPLY_ID_KEY)) {
			replyId = getIntent().getLongExtra(REPLY_ID_KEY, 0L);
		}
		// This extra is read unconditionally, so from is null when it is absent and the
		// message-only header button is not shown.
		from = getIntent().getStringExtra(FROM_KEY);
	}
	
	
	private XListView.IXListViewListener refreshListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			currPage = 1;
			loadType = TYPE_REFRESH;
			loadSubReplies();
		}

		@Override
		public void onLoadMore() {
			loadType = TYPE_LOAD_MORE;
			// Load-more continues after the id of the last item now in the adapter, which requires
			// at least one item to be shown.
			BbsReplaySubItemInfo info = (BbsReplaySubItemInfo) adapter.getItem(adapter.getCount() - 1);
			lastSubId = info.getId();
			loadSubReplies();
		}
	};

	final void deleteReply(BbsReplaySubItemInfo info) {
		DeleteBbsReqData req = new DeleteBbsReqData();
		req.setType(DeleteBbsReqData.DeleteType.reply);
		req.setShareId(shareId);
		req.setId(info.getId());
		// The deleted item goes to the callback along with this activity, so the result can be
		// applied to that entry.
		new SchoolCircleRequest().sendRequest(req.getRequestMethod(), req.toJsonString(), new DeleteSubReplyCallback(this, info));
	}

	final void loadSubReplies() {
		// The list is created on the first load and kept across later loads.
		if (subReplyResults == null) {
			subReplyResults = new ArrayList<BbsSubReplayListResult>();
		}
		BbsSubReplayListRequest req = new BbsSubReplayListRequest();
		req.setCurrPage(currPage);
		req.setPageSize(pageSize);
		req.setShareId(shareId);
		req.setReplayId(replyId);
		// lastSubId is sent only for load-more; a refresh asks for page 1 without it.
		if (loadType == TYPE_LOAD_MORE) {
			req.setLastId(lastSubId);
		}
		new SchoolCircleRequest().sendRequest(req.getRequestMethod(), req.toJsonString(), new SubReplyListCallback(this));
	}

	final void finishLoad() {
		if (loadType != -1) {
			switch (loadType) {
			case TYPE_REFRESH:
				listView.stopRefresh();
				break;
			case TYPE_LOAD_MORE:
				listView.stopLoadMore();
				break;
			}
		}
	}

	private void initView() {

		setTitleMessage("回复详情");		
		
		// Only when the screen is opened from a message does the header show a text button that
		// opens the full post by shareId.
		if(FROM_MESSAGE.equals(from)){
			setBackSetVisiablity(true);
			setSetImageViewVisiablity(false);
			setSetTextViewVisiablity(true);
			setSetTextViewContent("查看原帖");
			setHeadTitleSetClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(BbsNoteFloorDetailActivity.this, BbsNoteDetailActivity.class);
					intent.putExtra(BbsNoteDetailActivity.EXTRA_BBS_ID, shareId);
					startActivity(intent);
				}
			});
		}
		

		listView = (XListView) getViewById(R.id.xflash_list);
		listView.setBackgroundResource(com.belvaza.zbar.R.color.white);

		emptyView = (TextView) getViewById(R.id.myText);
		listView.setPullLoadEnable(false);
		adapter = new ReplyFloorAdapter(this);
		listView.setAdapter(adapter);
		// 设置接口监听
		listView.setXListViewListener(refreshListener);

		subItems = new ArrayList<BbsReplaySubItemInfo>();
		// The logged-in user's id and nickname are cached once here from the login result bean.
		userId = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class).getId();
		userNickname = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class).getNickname();
		// Tapping reply on a floor records the floor and user answered and opens the keyboard.
		adapter.setReplyListener(new FloorReplyCallback(this));

		listView.setXListViewListener(new FloorRefreshListener(this));
	}

	final void resetReplyInput() {
		faceLayout.setVisibility(View.GONE);
		// Clearing replySubId means the next reply carries no sub-reply target, and the hint
		// returns to the general prompt.
		hideKeyboard();
		replySubId = 0L;
		inputEdit.setHint("发表回复");
	}

	private void sendReply() {
		ReplyBbsReqData req = new ReplyBbsReqData();
		req.setShareId(shareId);
		req.setReplyId(replyId);
		req.setReplySubId(replySubId);
		req.setContent(inputEdit.getText().toString());
		new SchoolCircleRequest().sendRequest(req.getRequestMethod(), req.toJsonString(), new FloorReplySubmitCallback(this));
	}

	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
		// shown hides it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void checkStudentCircleAndSend() {
		if (BeanFactoryHelper.getInstance().getBean(LoginUserResult.class).isStudentCircle()) {
			showToastMessage(R.string.isStudentCircle);
		}
		sendReply();
	}

	@Override
	protected void initInputViews() {
		inputEdit = (EmojiEditText) findViewById(R.id.bbs_note_post_edit);
		inputEdit.setHint("发表回复");
		inputEdit.setFocusable(true);
		inputEdit.setFocusableInTouchMode(true);
		inputEdit.requestFocus();
		inputEdit.setOnEditorActionListener(new OnEditorActionListener() {  

			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
				// Sending from the keyboard works only while the emoji panel is hidden. Empty text
				// shows a toast instead of sending, and either way the action is consumed by
				// returning true; other actions return false for default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND && faceLayout.getVisibility() == View.GONE) {
					if (inputEdit.getText().length() > 0) {
						checkStudentCircleAndSend();
					} else {
						showToastMessage("回复内容不能为空!");
					}

					return true;
				}
				return false;
			}
		});

		inputEdit.addTextChangedListener(new PostTextWatcher(this));

		faceButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
		// The panel's own send button calls sendReply directly.
		faceLayout.getSendLayout().setVisibility(View.VISIBLE);
		faceLayout.getSendButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendReply();
			}
		});
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0); // 强制隐藏键盘
	}

	public boolean hideKeyboardForResult() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns the input manager's result so a caller can tell whether the hide request went
		// through.
		return imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0); // 强制隐藏键盘
	}

	@Override
	protected void onCreate() {
		// readIntentExtras must run before initView, which reads from and shareId.
		readIntentExtras();
		initView();
		listView.startRefresh();
		super.onCreate();
		preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		// inputEdit, faceButton and faceLayout must already be set by initInputViews before the
		// helper is built; the panel height comes from the soft-keyboard height saved in
		// preferences.
		emojiHelper = new EmojiSoftKeyboardHelper(this, inputEdit, faceButton, faceLayout, getViewById(R.id.ll_listview));
		emojiHelper.setPanelHeight(preference.getSoftKeyHeight());
	}
}
