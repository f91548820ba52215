/*
 * Shows one post with its paged reply list and lets the user reply to the post or to a reply, with
 * text from the inline box or text and one image from a separate editor screen. onCreate reads the
 * post id and display flags from the intent, builds the views, requests the detail and registers
 * two receivers that onDestroy unregisters. Replies load ten at a time, with lastReplyId as the
 * cursor. Sending, reporting and deleting each build a request object and pass it with a callback
 * object to SchoolCircleRequest. The inputEdit tag holds the reply being answered, and null means
 * the post itself.
 */
package com.belvaza.ui.activity.bbs;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.EmojiKeyboardHelper;
import com.belvaza.bbs.activity.BbsReplayBottomActivity;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.bbs.dialog.BbsDetailOperateDialog;
import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.emoji.EmojiInputActivity;
import com.belvaza.emoji.EmojiSoftKeyboardHelper;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.bbs.BbsActionListener;
import com.belvaza.rest.entities.bbs.BbsInfoReqData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListRequest;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsreplaySub;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;
import com.belvaza.rest.entities.bbs.ReplayBbsStringAndimageRequest;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.rest.entities.bbs.ReportBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.popup.PopupHelper;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 内涵圈 贴子详情 填回复信息 的activity
 */
public class BbsNoteDetailActivity extends EmojiInputActivity implements View.OnClickListener{

	/** 默认的空回复信息的提示 */
	private static final String DEFAULT_TIP = "评论";

	/** 调用方的信息 */
	public static final String EXTRA_FROM = "from";
	
	/** 是否是校园圈管理员*/
	public static final String EXTRA_ADMIN = "admin";

	/**
	 * Default text offered when sharing the post.
	 */
	public static final String DEFAULT_SHARE_TEXT = "我发现了一个好玩的帖子，速来围观→_→";

	/**
	 * Relative share path that ends in "?id=", so the post id is appended directly.
	 */
	public static final String SHARE_VIEW_PATH = "cam25_iface/shareView.action?id=";

	/** 删除贴子的广播 */
	public static final String ACTION_DELETE_BBS = "ACTION_UPDATE_DELETE_BBS";

	/**
	 * Extra key carrying the deleted post's id in the ACTION_DELETE_BBS broadcast.
	 */
	public static final String EXTRA_DELETE_BBS_ID = "BUNDLE_KEY_DELETE_BBS_ID";

	/** 打开评论编辑窗口的请求码 */
	public static final int REQUEST_REPLAY_EDITOR = 1234;

	/**
	 * Only the presence of this extra is checked in onCreate, and when present autoShowInput is
	 * set to false.
	 */
	public static final String EXTRA_INPUT = "input";

	/**
	 * Picked image paths. pickImage opens the picker only while this is empty, so a reply carries
	 * at most one image.
	 */
	ArrayList<String> selectedImages;

	ProgressBar progressBar;

	XListView listView;

	ReplyListAdapter adapter;

	/**
	 * Post detail, null until loaded. The swipe gesture in dispatchTouchEvent checks it before
	 * opening the author's page.
	 */
	BbsInfoResult bbsInfo;

	BbsReplayListResult replayListResult;

	/**
	 * Post id from EXTRA_BBS_ID, or -1 when the extra is absent. It is reused for every detail,
	 * reply list and reply request.
	 */
	long shareId;

	/** 当前最后一条回复的ID */
	long lastReplyId = 0L;

	int selectedPosition = -1;

	/** 是否显示取消置顶 */
	boolean showCancelTop;

	/** 打开当前页面的来源类型 */
	int fromSource;

	public static final String EXTRA_NOTE_NAME = "noteName";

	public static final String EXTRA_REPLAY_TIPS = "replayTips";

	public static final String EXTRA_DRAFT_REPLAY = "draftReplay";

	public static final String EXTRA_IMAGE_PATH = "imagePath";

	/**
	 * Page size for loadReplies, cast to int when set on the request.
	 */
	private static final long PAGE_SIZE = 10;

	//当前帖子是否为校园圈管理员发表
	boolean isAdmin;

	/**
	 * Text returned by the reply editor under "sendReplay". sendReply sends it as the content, and
	 * onReplySent uses it as the content of the locally added top-level reply.
	 */
	String replyContent;

	/** 上一次提示不能发布空消息的时间 */
	long lastEmptySendTime = 0L;

	/**
	 * Image path returned by the reply editor under "sendImagePath". It becomes the single
	 * "photos" form part.
	 */
	String replyImagePath;

	boolean loaded = false;

	/** 关注改变的广播 */
	public static final String ACTION_ATTENTION_BUTTON_DETAIL = "ATTENTION_BUTTON_DETAIL";

	String noteName;

	private int pendingCount = 0;

	/**
	 * Expanded reply bar. onResume hides noteDefaultLayout while this is visible, so only one of
	 * the two bars shows.
	 */
	LinearLayout replayBottomLayout;
	/** 默认评论提示语 */
	String replyTipText;

	/** 草稿信息 */
	String draftText;

	/** 草稿图片路径 */
	String draftImagePath;

	boolean autoShowInput;

	/** 举报原因列表 */
	String[] reportItems;

	/**
	 * Makes showFirstTip act at most once per activity instance.
	 */
	private boolean firstTipPending = true;

	private PopupHelper popupHelper;

	LinearLayout replyLayout;

	FrameLayout popWindowContainer;

	private FrameLayout contentContainer;

	private FrameLayout shadowLayout;

	private ImageView popWindowImage;

	boolean refreshEnabled = true;

	private ApplicationPreference preference;

	private LinearLayout noNetLayout;

	private LinearLayout contentLayout;

	private TextView refreshButton;

	boolean loadingMore = false;

	/**
	 * Touch-down coordinates used to measure the swipe distance in dispatchTouchEvent.
	 */
	private PointF pointF = new PointF();

	Point lastTouchPoint;

	/** 选图片按钮 */
	ImageButton picButton;

	/**
	 * Collapsed reply bar. Tapping it opens the separate reply editor with the current draft.
	 */
	LinearLayout noteDefaultLayout;

	private TextView notDefaultTips;

	private EmojiSoftKeyboardHelper emojiHelper;

	Handler mainHandler = new ReplyHandler(this);

	/**
	 * Receives per-reply actions from the adapter, with this activity passed in all three
	 * constructor arguments.
	 */
	private BbsActionListener replyCallback = new NoteDetailReplyAdapter(this, this, this);

	private Button sendButton;

	/**
	 * Receives the choices from the more-menu dialog opened by the header settings button.
	 */
	private BbsDetailOperateDialog.BbsDetailOperateListener actionCallback = new MoreMenuActions(this);

	private XListView.IXListViewListener refreshListener = new ListRefreshListener(this);

	/**
	 * Left margin is location[0] minus half of (p.x - p.y), and the bottom margin is -10. For
	 * example, location[0]=300 and p=(400,100) give 300 - 150 = 150. The container's own params
	 * object is changed and returned.
	 */
	RelativeLayout.LayoutParams positionPopup(FrameLayout container,  int [] location, Point p){
		// 根据位置计算弹窗的边距
		RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) container.getLayoutParams();
		pp.setMargins(location[0] - (int) ((p.x - p.y) / 2.0F), 0, 0, -10);
		return pp;
	}

	/**
	 * 把图片 JSON 数组转换成图片列表
	 */
	private List<BbsPhotoInfo> buildPhotoList(BbsInfoResult source, String photosJson) {
		// Each string in the JSON array becomes one photo entry sharing the post's photosPath
		// prefix. For example, ["a.jpg","b.jpg"] gives two entries with the same prefix.
		List<BbsPhotoInfo> photos = new ArrayList<BbsPhotoInfo>();

		JSONArray array = JSONArray.parseArray(photosJson);
		String prefix = source.getPhotosPath();
		// A null or empty parse result falls through and returns the empty list.
		if (array != null && array.size() > 0) {
			for (int i = 0; i < array.size(); i++) {
				BbsPhotoInfo info = new BbsPhotoInfo();
				info.setPhotosPath(prefix);
				info.setUrl(array.getString(i));
				photos.add(info);
			}
		}

		return photos;
	}

	/**
	 * 发起评论 type: 1 回复编辑页返回的文字和图片，2 输入框中的文字
	 */
	private void sendReply(int type) {
		ReplayBbsStringAndimageRequest request = new ReplayBbsStringAndimageRequest();

		request.setShareId(shareId);
		// A null tag means the reply goes to the post and is sent with replyId 0. Otherwise the
		// tag's reply id is sent and the new reply hangs under that reply.
		if (inputEdit.getTag() == null) {
			request.setReplyId(0L);
		} else {
			BbsReplayItemInfo replay = (BbsReplayItemInfo) inputEdit.getTag();
			request.setReplyId(replay.getId());
		}

		// Text type reads the inline box. Image type uses replyContent and replyImagePath returned
		// by the editor.
		if (type == REPLY_TYPE_TEXT) {
			request.setContent(inputEdit.getText().toString());
		} else if (type == REPLY_TYPE_IMAGE) {
			if (selectedImages == null) {
				selectedImages = new ArrayList<String>();
			}

			// The list is emptied first, so it holds only the path just returned by the editor.
			selectedImages.clear();

			// The image path is set only when the editor returned one, so a text-only editor reply
			// sends no file part.
			if (selectedImages.size() <= 0 && !TextUtils.isEmpty(replyImagePath)) {
				selectedImages.add(replyImagePath);
				request.setImagePath(selectedImages);
			}
			if (!TextUtils.isEmpty(replyContent)) {
				request.setContent(replyContent);
			}
		}

		List<FormPart<String>> params = new ArrayList<FormPart<String>>();
		List<String> imagePath = request.getImagePath();

		// Each path becomes a form part named "photos". With one selected image, exactly one part
		// is added.
		if (imagePath != null && imagePath.size() > 0) {
			String[] strings = new String[imagePath.size()];
			for (int i = 0; i < strings.length; i++) {
				strings[i] = imagePath.get(i);
				FormPart<String> structure = new FormPart<String>("photos", strings[i]);
				params.add(structure);
			}
		}

		SchoolCircleRequest client = new SchoolCircleRequest();

		// The JSON body and file parts go out asynchronously. The reply type is handed to the
		// callback.
		client.requestAsyncWithFiles(request.getRequestMethod(), request.toJsonString(), params, new ReplyBbsCallback(this, type));
	}

	/** 查询贴子详情 */
	private void loadDetail(final long id) {
		BbsInfoReqData req = new BbsInfoReqData();
		req.setShareId(id);

		final SchoolCircleRequest client = new SchoolCircleRequest();

		// The requested id is passed to the callback along with this activity.
		client.request(req.getRequestMethod(), req.toJsonString(), new BbsDetailCallback(this, id));
	}

	/** 通知校圈详情列表,删除这个详情 */
	void sendDeleteBroadcast(BbsInfoResult bean) {
		// Carries the post id so receivers of ACTION_DELETE_BBS can drop that post.
		Intent intent = new Intent();
		intent.setAction(ACTION_DELETE_BBS);
		intent.putExtra(EXTRA_DELETE_BBS_ID, bean.getId());
		sendBroadcast(intent);
	}

	void showReplyOptions(final BbsInfoResult detail, final BbsReplayItemInfo reply) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The report reasons loaded in onCreate become the dialog items. The listener receives
		// both the post and the reply, which may be null.
		builder.setItems(reportItems, new ReplyOptionClickListener(this, detail, reply));
		builder.show();
	}

	/** 举报贴子 或者评论 */
	void reportBbs(BbsInfoResult detail, BbsReplayItemInfo reply, String reason) {
		ReportBbsReqData req = new ReportBbsReqData();

		// A null reply reports the post itself with shareReplyId 0. Otherwise the comment is
		// reported by its id under the same post.
		if (reply == null) {
			req.setType(ReportBbsReqData.ReportType.bbs);
			req.setShareId(detail.getId());
			req.setShareReplyId(0);
		} else {
			req.setType(ReportBbsReqData.ReportType.comment);
			req.setShareId(detail.getId());
			req.setShareReplyId(reply.getId());
		}
		req.setDescription(reason);
		SchoolCircleRequest client = new SchoolCircleRequest();
		// Sent through the same client as the other requests, with a callback bound to this
		// activity.
		client.request(req.getRequestMethod(), req.toJsonString(), new ReportCallback(this));
	}

	void onReplySent(ReplyBbsResult data) {
		// 刷新列表视图
		LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

		// A null result changes nothing locally.
		if (data == null) {
			return;
		}

		// Top-level reply: a local item is built from the current user plus the server's id, time
		// and floor, so the list updates without reloading.
		if (inputEdit.getTag() == null) {
			// 回复贴子
			BbsReplayItemInfo reply = new BbsReplayItemInfo();
			reply.setId(data.getId());
			reply.setCustomAvatar(user.getCustomAvatar());
			reply.setIcon(user.getCustomPicPath());
			reply.setUserId(user.getId());
			reply.setSex(user.getSex());
			reply.setName(user.getNickname());
			reply.setIsLike(false);
			reply.setLikeCount(0);
			reply.setSchoolName(user.getCustomName_());
			reply.setContent(replyContent);
			reply.setTime(String.valueOf(data.getTime()));
			reply.setFloor(data.getFloor());
			reply.setVip(user.getVip());
			// Empty photo fields are stored as null rather than as empty strings.
			reply.setPhotosPath(TextUtils.isEmpty(data.getPhotosPath()) ? null : data.getPhotosPath());
			reply.setPhotos(TextUtils.isEmpty(data.getPhotos()) ? null : data.getPhotos());

			// 回复数 +1
			bbsInfo.setReply(bbsInfo.getReply() + 1);
			// When the adapter has no list yet, the reply is added to replayListResult's rows and
			// that result becomes the adapter's list. Otherwise it is appended to the adapter's
			// list.
			if ((adapter.getReplyList() == null) || (adapter.getReplyList().getRows() == null)) {
				replayListResult.getRows().add(reply);
				adapter.setReplyList(replayListResult);
			} else {
				adapter.addReply(reply);
				adapter.notifyDataSetChanged();
			}
			// 滚动到最后
			new android.os.Handler().postDelayed(new ScrollToBottomRunnable(this), 200);
			// The success toast shows only when the response carries no score text.
			if (TextUtils.isEmpty(data.getScore())) {
				showToastMessage("评论成功");
			}
		} else {
			// 回复评论
			BbsReplayItemInfo pro = (BbsReplayItemInfo) inputEdit.getTag();
			// Sub-reply: built from the current user and addressed to the author of the reply held
			// in the input tag.
			BbsReplaySubItemInfo reply = new BbsReplaySubItemInfo();
			reply.setId(data.getId());
			reply.setUserId(user.getId());
			reply.setName(user.getNickname());

			// Content comes from the inline box, not from replyContent.
			reply.setContent(inputEdit.getText().toString());

			reply.setToUserId(pro.getUserId());
			reply.setToName(pro.getName());
			reply.setTime(String.valueOf(data.getTime()));

			// The sub-reply container and its rows are created on demand, with a total count
			// starting at 0.
			if (pro.getReplySub() == null) {
				pro.setReplySub(new BbsreplaySub());
				pro.getReplySub().setTotalCount(0);
			}

			if (pro.getReplySub().getRows() == null) {
				pro.getReplySub().setRows(new ArrayList<BbsReplaySubItemInfo>());
			}
			//如果评论的评论条目总数少于2条,那么把刚发出去的数据填进去  ,如果评论的评论>=2,那么评论的评论,会即时更新 条目数量,不会即时更新评论的评论的列表
			if (pro.getReplySub().getRows().size() < 2) {
				// Example: with one shown sub-reply the new one is added; with two shown and a
				// total of 5, only the total becomes 6.
				pro.getReplySub().getRows().add(reply);
			}
			// 二级回复数+1
			pro.getReplySub().setTotalCount(pro.getReplySub().getTotalCount() + 1);
			// 回复数+1
			bbsInfo.setReply(bbsInfo.getReply() + 1);

			adapter.notifyDataSetChanged();

			// The updated parent reply is broadcast as "reply_change", an action the registrar set
			// up in registerReplyChangeReceiver also listens for.
			Intent intent = new Intent();
			intent.setAction("reply_change");
			intent.putExtra("data", pro);
			sendBroadcast(intent);
			showToastMessage("回复成功");
		}
	}

	/**
	 * android.content.ClipboardManager requires API level 11, hence the annotation.
	 */
	@TargetApi(11)
	void copyToClipboard(String content) {
		ClipboardManager clip = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(content);

		showToastMessage("内容已复制到剪贴板");
	}

	/**
	 * While shown, the shadow is clickable so it takes taps meant for the views beneath it.
	 */
	private void setPopupVisible(boolean visible) {
		if (visible) {
			setshadowVisiable(true);
			shadowLayout.setVisibility(View.VISIBLE);
			shadowLayout.setClickable(true);
		} else {
			setshadowVisiable(false);
			shadowLayout.setVisibility(View.GONE);
			shadowLayout.setClickable(false);
		}
	}

	/**
	 * Requests one page of replies after lastReplyId. The response is handled by
	 * ReplyListCallback.
	 */
	final void loadReplies(long id) {
		System.out.println("-----获取评论列表--------" + lastReplyId + "-------------");
		BbsReplayListRequest params = new BbsReplayListRequest();

		params.setShareId(id);
		params.setPageSize((int) PAGE_SIZE);
		// The sort flag is taken from the adapter's has-more state.
		params.setSort(adapter.isHasMore());
		// A lastId of 0 requests the first page, and later pages continue after the last reply id.
		params.setLastId(lastReplyId);

		SchoolCircleRequest client = new SchoolCircleRequest();
		client.request(params.getRequestMethod(), params.toJsonString(), new ReplyListCallback(this));
	}

	/**
	 * A null reply means the whole post is being deleted, which picks the prompt text.
	 */
	final void confirmDelete(final BbsInfoResult result, final BbsReplayItemInfo replay) {
		String text;
		if (replay == null) {
			text = "你确定要删除此条帖子吗？";
		} else {
			text = "你确定要删除此条评论吗？";
		}

		MyDialog dialog = new MyDialog(this);
		dialog.setCancelable(true);
		dialog.setDividerLineVisible(true);
		dialog.setContent(text);
		dialog.setTitleCentered(true);
		// The positive slot carries "取消" and only dismisses. The negative slot carries "删除" and
		// confirms.
		dialog.setPositiveButton("取消", new DismissClickListener(this, dialog));

		dialog.setNegativeButton("删除", new ConfirmDeleteClickListener(this, dialog, result, replay));
		dialog.show();
	}

	/**
	 * Mirrors reportBbs: a null reply deletes the post with id 0, otherwise the comment with its
	 * own id.
	 */
	final void deleteBbsOrReply(final BbsInfoResult result, final BbsReplayItemInfo replay) {
		DeleteBbsReqData req = new DeleteBbsReqData();

		if (replay == null) {
			req.setType(DeleteBbsReqData.DeleteType.bbs);
			req.setShareId(result.getId());
			req.setId(0);
		} else {
			req.setType(DeleteBbsReqData.DeleteType.comment);
			req.setShareId(result.getId());
			req.setId(replay.getId());
		}

		SchoolCircleRequest client = new SchoolCircleRequest();
		// The callback gets both the reply and the post so it can tell which one was deleted.
		client.request(req.getRequestMethod(), req.toJsonString(), new DeleteReplyCallback(this, replay, result));
	}

	private void initViews() {
		setTitleMessage("帖子详情");
		setHeadSettingImage(R.drawable.common_icon_menu_black);
		setBackSetVisiablity(true);

		// These two ids come from a second resource class, unlike the other views here.
		contentContainer = (FrameLayout) getViewById(net.drarara.pay.R.id.fl_content);
		progressBar = (ProgressBar) getViewById(net.drarara.pay.R.id.progressBar);

		noteDefaultLayout = (LinearLayout) findViewById(R.id.ll_note_default);
		noteDefaultLayout.setOnClickListener(this);
		noteDefaultLayout.setVisibility(View.VISIBLE);

		replayBottomLayout = (LinearLayout) findViewById(R.id.ll_note_replay_bottom);
		replayBottomLayout.setVisibility(View.GONE);
		notDefaultTips = (TextView) findViewById(R.id.bbs__not_default_tips);

		noNetLayout = (LinearLayout) findViewById(R.id.no_net_ll);
		noNetLayout.setVisibility(View.GONE);
		noNetLayout.setOnClickListener(this);
		refreshButton = (TextView) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(this);


		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		contentLayout.setVisibility(View.VISIBLE);

		// With a saved draft, the collapsed bar shows a draft marker instead of the random tip.
		if (TextUtils.isEmpty(draftText)) {
			notDefaultTips.setText(replyTipText);
		} else {
			notDefaultTips.setText("[草稿带发送]");
		}

		popWindowContainer = (FrameLayout) getViewById(R.id.popwindow_container);
		popWindowContainer.setOnClickListener(this);
		shadowLayout = (FrameLayout) getViewById(R.id.bbs_note_shadow);
		popWindowImage = (ImageView) getViewById(R.id.popwindow_imageview);

		replyLayout = (LinearLayout) getViewById(R.id.reply_layout);

		// The source type and reply callback are passed to the adapter before it is attached to
		// the list.
		adapter = new ReplyListAdapter(this);
		adapter.setUserType(fromSource);
		adapter.setReplyCallback(replyCallback);
		adapter.setHeaderClickListener(new SendReplyClickListener(this));


		listView = (XListView) getViewById(R.id.xflash_list).findViewById(R.id.xflash_list);
		listView.setDivider(getResources().getDrawable(android.R.drawable.divider_horizontal_dark));
		// A divider drawable is set but given zero height.
		listView.setDividerHeight(0);
		// Pull refresh and load-more both start disabled.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(refreshListener);
		listView.setAutoLoadEnable(true);

		listView.setAdapter(adapter);

		listView.setXListViewListener( new ListRefreshListener(this));
		// Scroll events go to ListScrollListener, created with this activity.
		listView.setOnScrollListener( new ListScrollListener(this));
	}

	// 监听大图控件的布局变化
	private void initGlobalLayoutListener() {

		// The listener fires on every layout pass of the large image view.
		ViewTreeObserver vto = popWindowImage.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new LayoutChangeListener(this));
	}

	private void registerReplyChangeReceiver() {
		// One registrar covers three actions: reply changes, share success and admire success.
		replyChangeReceiver = new BroadcastRegistrar(this, "reply_change", "action_bbs_share_success", "action_bbs_admire_success");
		replyChangeReceiver.setListener(new BbsBroadcastReceiver(this));
		replyChangeReceiver.register();
	}

	private BroadcastRegistrar replyChangeReceiver;

	private String[] replayTipArray;

	/**
	 * The picker is limited to one image through BUNDLE_KEY_MAXSIZES = 1.
	 */
	private void pickImage() {
		if (selectedImages == null) {
			selectedImages = new ArrayList<String>();
		}

		Bundle data = new Bundle();
		data.putInt("BUNDLE_KEY_MAXSIZES", 1);

		// A second image is refused with a toast instead of opening the picker.
		if (selectedImages.size() == 0) {
			openActivtyForResult(PhotoSelectorActivity.class, data, REQUEST_PICK_IMG);
		} else {
			showToastMessage("评论只能添加一张图片");
		}
	}

	final void showLoadError() {
		// The error text and disabled pulls apply only when the list has no rows, so already
		// loaded replies stay visible.
		if (adapter.getCount() == 0) {
			listView.showEmptyText("获取帖子详情失败，请下拉刷新。");
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
		}
	}

	final void stopRefreshing() {
		// A lastReplyId of 0 means the first page was loading, so the refresh header stops.
		// Otherwise the load-more footer stops.
		if (lastReplyId == 0) {
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
	}

	/**
	 * Collapses the input back to the default bar. Clearing the tag makes the next send a reply to
	 * the post.
	 */
	final void resetReplyInput() {
		faceLayout.setVisibility(View.GONE);
		replayBottomLayout.setVisibility(View.GONE);
		noteDefaultLayout.setVisibility(View.VISIBLE);

		hideKeyboard();

		inputEdit.setTag(null);
		inputEdit.setHint(DEFAULT_TIP);
	}

	/**
	 * toggleSoftInput flips the keyboard state rather than forcing it open.
	 */
	final void showKeyboard() {
		((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		inputEdit.requestFocus();
	}

	/**
	 * The preference value 1 records that the swipe-back tip was shown, so the dialog appears once
	 * for that stored value.
	 */
	private void showFirstTip() {
		if (firstTipPending) {
			firstTipPending = false;
			if (getApplicationPreference().getSwipeBackTip() != 1) {
				new SwipeBackTipDialog(this).show();
				getApplicationPreference().setSwipeBackTip(1);
			}
		}
	}

	/** 选图片的请求码 */
	private static final int REQUEST_PICK_IMG = 1;

	/**
	 * Values of sendReply's type argument: editor result with optional image.
	 */
	private static final int REPLY_TYPE_IMAGE = 1;

	/**
	 * Inline text box.
	 */
	private static final int REPLY_TYPE_TEXT = 2;

	/**
	 * The student-circle toast is shown first, and sending then continues on the same path.
	 */
	final void sendReplyText() {
		LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		if(user.isStudentCircle()){
			showToastMessage(R.string.isStudentCircle);
		}
		long now = System.currentTimeMillis();
		// Whitespace-only input counts as empty.
		if (inputEdit.getText().toString().trim().length() > 0) {
			sendReply(REPLY_TYPE_TEXT);
		} else {
			// The empty-message toast is throttled to one per 5 seconds. Example:
			// lastEmptySendTime 0, tap at 3000 stays silent, tap at 6000 shows it.
			long subTime = now - lastEmptySendTime;
			if (subTime > 5000) {
				lastEmptySendTime = System.currentTimeMillis();
				showToastMessage("不能发布空消息");
			}
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private void registerAttentionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_ATTENTION_BUTTON_DETAIL);
		registerReceiver(attentionReceiver, filter);
	}

	private BroadcastReceiver attentionReceiver = new AttentionBroadcastReceiver(this);

	/**
	 * Assigns inputEdit, faceButton and faceLayout, which onCreate later hands to
	 * EmojiKeyboardHelper.
	 */
	@Override
	protected void initInputViews() {
		sendButton = (Button) findViewById(R.id.btnSendContent);
		sendButton.setOnClickListener(this);

		picButton = (ImageButton) getViewById(R.id.bottom_pic_onclick);
		picButton.setOnClickListener(this);

		inputEdit = (EditText) findViewById(R.id.bbs_note_post_edit);
		inputEdit.setHint(DEFAULT_TIP);

		inputEdit.requestFocus();
		inputEdit.setOnEditorActionListener(new EditorActionListener(this));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));

		faceButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);

		faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
		// The emoji panel's own send button is wired separately from sendButton.
		faceLayout.getSendButton().setOnClickListener( new SendClickListener(this));
	}

	/**
	 * Intent extras read in onCreate: post id, and whether to show the cancel-top menu item.
	 */
	public static final String EXTRA_BBS_ID = "bbsId";
	public static final String	 EXTRA_SHOW_CANCEL_TOP = "arg_show_cancel_top";

	/**
	 * 跳转到回复框输入页面
	 */
	public void openReplyEditor(Context context,
								String draftReplay, String imagePath, String noteName,
								String replayTips) {

		// The editor's result comes back through onActivityResult under REQUEST_REPLAY_EDITOR.
		Intent intent = new Intent(context, BbsReplayBottomActivity.class);

		intent.putExtra(EXTRA_DRAFT_REPLAY, draftReplay);
		intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
		intent.putExtra(EXTRA_NOTE_NAME, noteName);
		intent.putExtra(EXTRA_REPLAY_TIPS, replayTips);

		this.startActivityForResult(intent, REQUEST_REPLAY_EDITOR);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	/**
	 * 隐藏键盘
	 */
	public boolean hideKeyboardResult() {
		// Returns the input method manager's result for the hide request.
		return ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	/**
	 * 获取默认评论语
	 */
	public String pickReplyTip() {
		// Example: with five tips, Math.random() times 4 truncates to an index from 0 to 3.
		replayTipArray = getResources().getStringArray(R.array.bbs_note_replay_tips);
		int replayTipSelected = (int) (Math.random() * (replayTipArray.length - 1));

		return replayTipArray[replayTipSelected];
	}

	// 手势拦截
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A quick leftward swipe opens the author's home page.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Logger2.debug("--down:" + ev.getX() + "," + ev.getY());
				touchDownTime = System.currentTimeMillis();
				pointF.set(ev.getX(), ev.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				Logger2.debug("--move:" + ev.getX() + "," + ev.getY());

				int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
				Logger2.debug("触摸距离：" + touchSlop);

				// Example with touchSlop 8: a move 250 px left with 10 px vertical drift, 300 ms
				// after down, passes, since 10 < 16, 250 > 200 and 300 < 500.
				if (Math.abs(pointF.y - ev.getY()) < touchSlop * 2 && pointF.x - ev.getX() > 200 && System.currentTimeMillis() - touchDownTime < 500) {
					if (bbsInfo != null) {
						HomePageActivity.start(this, bbsInfo.getUserId());
						// Zero marks the gesture as consumed, so the matching UP is swallowed.
						touchDownTime = 0;
					}

					return true;
				}

				break;
			case MotionEvent.ACTION_UP:
				// A touchDownTime of 0 makes the UP event return without reaching the views.
				if (touchDownTime == 0) {
					return true;
				}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The editor returns the draft (etInput, mImagePath) and the content to send (sendReplay,
		// sendImagePath) as separate values.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_REPLAY_EDITOR && resultCode == RESULT_OK && data != null) {
			draftText = data.getStringExtra("etInput");
			draftImagePath = data.getStringExtra("mImagePath");

			replyContent = data.getStringExtra("sendReplay");
			replyImagePath = data.getStringExtra("sendImagePath");

			// Sends when either text or an image came back.
			if (!TextUtils.isEmpty(replyContent) || !TextUtils.isEmpty(replyImagePath)) {
				sendReply(REPLY_TYPE_IMAGE);
			}

			// The collapsed bar shows the random tip only when both the draft text and the draft
			// image are empty.
			if (TextUtils.isEmpty(draftText) && TextUtils.isEmpty(draftImagePath)) {
				notDefaultTips.setText(replyTipText);
			} else {
				notDefaultTips.setText("[草稿待发送]");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.popwindow_container:
				// Closing the image popup also discards the picked image.
				popWindowContainer.setVisibility(View.GONE);
				selectedImages.clear();
				setPopupVisible(false);
				break;

			case R.id.bottom_pic_onclick: // 选图片的 对话框
				pickImage();
				break;

			case R.id.no_net_ll:
			case R.id.btn_refresh:
				// The no-net layout and its button both retry. Without a connection they keep the
				// offline view; otherwise they reload the detail and show the progress bar.
				if (!AppUtils.isConnected()) {
					contentLayout.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					noNetLayout.setVisibility(View.VISIBLE);
					ToastUtils.showToastText(this, "网络未连接，请先打开网络");
				} else {
					loadDetail(shareId);
					contentLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					noNetLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.ll_note_default:
				// The editor opens with the saved draft, the note name and the current tip.
				openReplyEditor(this, draftText, draftImagePath, noteName, replyTipText);
				break;

			// Header settings button. The cancel-top flag and source type are applied after show.
			case R.id.activity_head_linea_settig:
				BbsDetailOperateDialog dialog = new BbsDetailOperateDialog(this, actionCallback, bbsInfo);
				dialog.show();
				dialog.setCancelTopVisible(showCancelTop);
				dialog.updateForTopType(fromSource);
				break;
		}
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		// Picked before initViews, which puts this tip on the collapsed bar.
		replyTipText = pickReplyTip();

		reportItems = getResources().getStringArray(R.array.report_list);

		shareId = getIntent().getLongExtra(EXTRA_BBS_ID, -1);
		showCancelTop = getIntent().getBooleanExtra(EXTRA_SHOW_CANCEL_TOP, false);
		// The source type defaults to 0. It is passed to the adapter and to the more-menu dialog.
		fromSource = getIntent().getIntExtra(EXTRA_FROM, 0);
		// 校园圈管理员标示
		isAdmin = getIntent().getBooleanExtra(EXTRA_ADMIN, false);

		preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);

		// Only the presence of EXTRA_INPUT is checked, not its value.
		if (getIntent().hasExtra(EXTRA_INPUT)) {
			autoShowInput = false;
		}

		initViews();

		// Without a network the offline layout is shown, but loadDetail is still called below.
		if (!AppUtils.isConnected()) {
			contentLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			noNetLayout.setVisibility(View.VISIBLE);
		}

		loadDetail(shareId);

		registerReplyChangeReceiver();
		registerAttentionReceiver();

		//注册表情键盘需要的对象
		new EmojiKeyboardHelper(this, getViewById(R.id.activity_window_root), faceLayout, inputEdit, faceButton);
	}

	/**
	 * Both receivers registered in onCreate are released here before the base teardown.
	 */
	@Override
	protected void onDestroy() {
		replyChangeReceiver.unregister();
		unregisterReceiver(attentionReceiver);

		super.onDestroy();
	}

	/** 当前界面是否onPause状态.0:不是onPause,1:是onPause */
	public static int paused = 0;

	@Override
	protected void onPause() {
		// Static, so the flag is shared across instances; 1 while paused, 0 after resume.
		paused = 1;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = 0;
		// Restores the bars so only one of the collapsed and expanded reply bars shows.
		boolean isReplayBottom = replayBottomLayout.getVisibility() == View.VISIBLE;
		if (isReplayBottom) {
			noteDefaultLayout.setVisibility(View.GONE);
		} else {
			noteDefaultLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Time of the last ACTION_DOWN, reset to 0 once a swipe has opened the home page.
	 */
	private long touchDownTime;

	@Override
	protected int setContentViewId() {
		// Layout that supplies every view id looked up in initViews and initInputViews.
		return R.layout.bbs_note_detail;
	}
}
