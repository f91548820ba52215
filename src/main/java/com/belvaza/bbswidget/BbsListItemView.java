/*
 * Renders one forum post as a list row. The layout is inflated and its child views are looked up
 * in initViews, bindListeners attaches click handlers, and bind later fills every view from a
 * BbsInfoResult. bind sends photos through one of three builders, depending on whether the post is
 * still being published from local files, shown compactly or shown normally, and feeds the result
 * to one reused BbsPictureAdapter. The handlers created in bindListeners are given this view
 * itself, not a post. Visibility setters let the hosting screen toggle the follow, mark, top,
 * operation and progress elements after binding.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.dialog.ShareCardDialog;
import com.belvaza.bbs.widget.BbsAdmireWidget;
import com.belvaza.db.LogDao;
import com.belvaza.follow.widget.DynamicButton;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LinkCardInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.topic.support.TopicTextView;
import com.belvaza.ui.activity.bbs.BbsPhotoInfo;
import com.belvaza.ui.activity.bbs.BbsPictureAdapter;
import com.belvaza.ui.activity.bbs.SpanLinkMovementMethod;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.GridViewUtils;
import com.belvaza.utils.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class BbsListItemView extends LinearLayout {
	private AuthorInfoView authorInfoView;
	private TopicTextView contentText;
	private MyGridView imageGrid;
	private BbsLikeAvatarList likeAvatarList;
	private BbsLikeButton likeButton;
	private TextView replyNumberText;
	private TextView shareText;
	private View topTagView;
	private TextView retryTipsText;
	LinearLayout tipsLayout;
	private LinkCardView linkCardView;
	private ImageView operationImage;
	private LinearLayout likeListLayout;
	private LinearLayout interestLayout;
	private TextView timeNoteText;

	private TextView interestNameText;
	private FrameLayout followLayout;
	private ImageView markImage;
	private DynamicButton followButton;

	protected BbsAdmireWidget admireWidget;

	private ProgressBar progressBar;
	private TextView noCommentText;

	private BbsPictureAdapter photoAdapter;
	private boolean pendingFlag;
	private View topBackgroundView;

	/**
	 * Row index stored by setPosition; bind tags its child views with its own position argument
	 * instead.
	 */
	int position;
	/**
	 * Post shown by the row, set at the start of bind; updateLinkCard and getSharePicture read it,
	 * so they must run only after bind.
	 */
	BbsInfoResult info;

	/**
	 * Set by the first onMeasure call and never cleared, so only that first pass uses the enlarged
	 * height spec.
	 */
	private boolean measuredOnce;

	/**
	 * Set through setCompactMode. bind also reads it when it first creates the picture adapter, so
	 * it must be set before the first bind for the adapter to see it.
	 */
	boolean compactMode;
	TextView showAllText;

	private static final String TAG_POSITION_KEY = "TAG_POSITION";
	private View.OnClickListener replyClickListener = null;

	LogDao draftStore;
	/**
	 * Defaults to the simple class name of the hosting Context; setContextName overrides it.
	 */
	String contextName;

	/**
	 * Only the two-argument constructor sets this, before initViews, where it turns off topic
	 * handling in the content text.
	 */
	private boolean collapsed;

	public BbsListItemView(Context context) {
		super(context);
		initViews();
		bindListeners();
	}

	public BbsListItemView(Context context, boolean collapsed) {
		super(context);
		this.collapsed = collapsed;
		initViews();
		bindListeners();
	}

	/**
	 * Turns a parsed thumbnail array into photo entries that share the post's base path and size
	 * string; a null or empty array gives an empty list. Each entry's url is the array element as
	 * text, so the full address is path plus url.
	 */
	private List<BbsPhotoInfo> buildPhotoList(BbsInfoResult bbsInfo, JSONArray parseArray) {
		List<BbsPhotoInfo> result = new ArrayList<BbsPhotoInfo>();
		String photosPath = bbsInfo.getPhotosPath();
		String imageSizes = bbsInfo.getImageWidthHeight();

		if (parseArray != null && parseArray.size() > 0) {
			for (int i = 0; i < parseArray.size(); i++) {
				BbsPhotoInfo info = new BbsPhotoInfo();
				info.setPhotosPath(photosPath);
				info.setSizes(imageSizes);
				info.setUrl(parseArray.getString(i));
				result.add(info);
			}
		}

		return result;
	}

	/**
	 * Parses the photo and length JSON strings and pairs them by index. A length list shorter than
	 * the photo list leaves the trailing entries without a length: 3 photos and 2 lengths give no
	 * length on the third. Sizes are copied only when non-empty, and a null photo list yields an
	 * empty result.
	 */
	private List<BbsPhotoInfo> buildPhotoListFromJson(BbsInfoResult bbsInfo, String photos, String length) {
		List<BbsPhotoInfo> result = new ArrayList<BbsPhotoInfo>();
		JSONArray photosList = JSONArray.parseArray(photos);
		JSONArray lengthList = JSONArray.parseArray(length);

		String photosPath = bbsInfo.getPhotosPath();
		String imageWidthHeight = bbsInfo.getImageWidthHeight();

		if (photosList != null && photosList.size() > 0) {
			for (int i = 0; i < photosList.size(); i++) {
				BbsPhotoInfo info = new BbsPhotoInfo();
				info.setPhotosPath(photosPath);
				if (!TextUtils.isEmpty(imageWidthHeight)) {
					info.setSizes(imageWidthHeight);
				}
				info.setUrl(photosList.getString(i));
				if (lengthList != null && i < lengthList.size()) {
					info.setPhotosLength(lengthList.getString(i));
				}
				result.add(info);
			}
		}
		return result;
	}

	/**
	 * Wraps locally picked files for a post that is still being published. The whole file path
	 * goes into photosPath and url is empty, so path plus url still equals the file path.
	 */
	private List<BbsPhotoInfo> buildPhotoListFromPaths(ArrayList<String> paths) {
		List<BbsPhotoInfo> result = new ArrayList<BbsPhotoInfo>();

		for (int i = 0; i < paths.size(); i++) {
			String filePath = paths.get(i);
			BbsPhotoInfo info = new BbsPhotoInfo();
			info.setPhotosPath(filePath);
			info.setUrl("");
			result.add(info);
		}
		return result;
	}

	/**
	 * Checks only whether the Wi-Fi network is connected; other network types are not consulted.
	 */
	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
	}
	
	/**
	 * Hides the card when the post has no link card; show type 0 picks style 0 and every other
	 * value picks style 1.
	 */
	private void updateLinkCard(int position) {
		if (info.getLinkCard() == null) {
			linkCardView.setVisibility(View.GONE);
		} else {
			linkCardView.setVisibility(View.VISIBLE);
			LinkCardInfo linkCard = info.getLinkCard();
			if (linkCard.getShowType() == 0) {
				linkCardView.setStyle(0);
			} else {
				linkCardView.setStyle(1);
			}
			linkCardView.setLinkCard(linkCard);
		}
		
	}

	/**
	 * The listener, which holds this view, is attached after the dialog is already shown.
	 */
	final void showShareDialog() {
		BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
		ShareCardDialog shareMenu = new ShareCardDialog(getContext());
		shareMenu.show();
		shareMenu.setCallback(new ShareMenuListener(this));
	}

	public BbsListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		bindListeners();
	}

	/**
	 * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout
	 * and findViewById finds them straight away.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_bbs_list_item, this, true);

		noCommentText = (TextView) findViewById(R.id.no_comment_tv);
		topBackgroundView = findViewById(R.id.bbs_view_top);
		// This id comes from a different resource class than the other views; the bar starts
		// hidden until setProgressVisible shows it.
		progressBar = (ProgressBar) findViewById(net.drarara.pay.R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		
		linkCardView = (LinkCardView) findViewById(R.id.bbs_item_linkCard);
		timeNoteText = (TextView) findViewById(R.id.bbs_note_time_note);
		authorInfoView = (AuthorInfoView) findViewById(R.id.authorInfoView);
		contentText = (TopicTextView) findViewById(R.id.tv_content);

		
		// compactMode is still false in every constructor when this runs, so the content always
		// starts capped at 6 lines; setCompactMode later lifts the cap.
		if (!compactMode) {
			contentText.setMaxLines(6);
		}

		if (collapsed) {
			contentText.setTopicEnabled(false);
		}

		showAllText = (TextView) findViewById(R.id.bbs_reply_showAllContent);
		imageGrid = (MyGridView) findViewById(R.id.myGridView);
		likeListLayout = (LinearLayout) findViewById(R.id.layout_like_list);
		likeAvatarList = (BbsLikeAvatarList) findViewById(R.id.likeAvatarList);
		likeAvatarList.setAvatarLimit(8);
		likeButton = (BbsLikeButton) findViewById(R.id.likeButton);
		replyNumberText = (TextView) findViewById(R.id.replayNumber);
		shareText = (TextView) findViewById(R.id.shareBbs);
		topTagView = findViewById(R.id.tv_top);
		tipsLayout = (LinearLayout) findViewById(R.id.bbs_frameLayout_tips);
		retryTipsText = (TextView) findViewById(R.id.bbs_frameLayout_retryTips);
		operationImage = (ImageView) findViewById(R.id.iv_operation);
		followButton = (DynamicButton) findViewById(R.id.folloe_view_bt);
		interestLayout = (LinearLayout) findViewById(R.id.layout_interest);
		interestNameText = (TextView) findViewById(R.id.tv_interest_name);
		followLayout = (FrameLayout) findViewById(R.id.fl_follow);
		markImage = (ImageView) findViewById(R.id.imgv_mark);
		followLayout.setVisibility(View.GONE);
		markImage.setVisibility(View.GONE);

		contentText.setEllipsizeListener(new BbsListItemEllipsizeListener(this));
		draftStore = new LogDao();
		contextName = getContext().getClass().getSimpleName();
		
		admireWidget = (BbsAdmireWidget) findViewById(R.id.bbsAdmireWidget);

		// Pushes the empty-comment text down by 200 px and gives it a bottom margin of screen
		// height minus 600 px, e.g. 1920 - 600 = 1320 on a 1920 px tall screen; both values are
		// raw pixels, not dp.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screeHeight = metrics.heightPixels;

		setMargins2(noCommentText, 0, 200, 0, screeHeight - 600);

	}

	/**
	 * Runs once in each constructor right after initViews, so every view it touches must already
	 * be looked up.
	 */
	private void bindListeners() {
		contentText.setOnClickListener(new NoteDetailClickListener(this));

		authorInfoView.setAvatarClickListener(new AuthorHomeClickListener(this));

		contentText.setMovementMethod(new SpanLinkMovementMethod());
		contentText.setTextProvider(new EmojiTextProvider(this));
		likeButton.setLikeListener(new LikeButtonListener(this));

		// replyClickListener is still null whenever a constructor reaches this, so the comment
		// handler is installed here and setReplyClickListener replaces it later.
		if (replyClickListener != null) {
			replyNumberText.setOnClickListener(replyClickListener);
		} else {
			replyNumberText.setOnClickListener(new NoteCommentClickListener(this));
		}

		tipsLayout.setOnClickListener(new RetryPublishClickListener(this));
		linkCardView.setCallback(new LinkCardClickListener2(this));

		shareText.setOnClickListener(new ItemActionClickListener(this));

		interestLayout.setOnClickListener(new CircleEntryClickListener(this));
	}

	/**
	 * Returns either a String (base path plus first photo url) or the boxed drawable resource id
	 * when the post has no photos, so callers must handle both types.
	 */
	final Object getSharePicture() {
		if (info.getPhotos() != null) {
			List<BbsPhotoInfo> photoList = buildPhotoListFromJson(info, info.getPhotos(), info.getPhotosSize());
			if (photoList != null && photoList.size() > 0) {
				return photoList.get(0).getPhotosPath() + photoList.get(0).getUrl();
			}
		}

		return R.drawable.share_log;
	}

	public DynamicButton getFollowButton() {
		return followButton;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Stores the listener and applies it at once, replacing the default comment handler set in
	 * bindListeners.
	 */
	public void setReplyClickListener(View.OnClickListener replyClickListener) {
		this.replyClickListener = replyClickListener;

		replyNumberText.setOnClickListener(this.replyClickListener);
	}

	/**
	 * Takes effect only when the view already has margin-capable layout params; otherwise the call
	 * does nothing. Values are pixels.
	 */
	public void setMargins2(View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

	/**
	 * Hides the whole like section when the post has no like rows, whether the rows list is null
	 * or empty.
	 */
	public void updateLikeList(BbsInfoResult bbsInfo){
		likeAvatarList.bindLikes(bbsInfo);
		
		if(bbsInfo.getLikeList().getRows() == null || bbsInfo.getLikeList().getRows().size() == 0){
			likeListLayout.setVisibility(View.GONE);
		}else{
			likeListLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void bind(BbsInfoResult info, int position) {
		this.info = info;

		// The post must be stored first because updateLinkCard reads the info field, not its
		// argument.
		updateLinkCard(position);
		 
		// A null vip flag counts as not vip.
		authorInfoView.setAvatar(this.info.getIcon(),
				this.info.getVip() == null ? false : this.info.getVip().booleanValue());
		authorInfoView.setTag(authorInfoView.getId(), position);
		authorInfoView.setAuthorName(this.info.getName());
		authorInfoView.setSex(this.info.getSex());

		// A non-zero customer id wins; otherwise the custom id is shown with the school name.
		if (this.info.getCustomerId() != 0) {
			authorInfoView.setCustomName(this.info.getSchoolName(), this.info.getCustomerId());
		} else {
			authorInfoView.setCustomName(this.info.getSchoolName(), this.info.getCustomId());
		}

		authorInfoView.setTimeFromMillis(this.info.getTime());
		authorInfoView.setStretchVisible(false);

		authorInfoView.setFloorNumVisible(false);
		authorInfoView.setSchoolIconVisible(this.info.getSeeScope());

		contentText.setContentText((CharSequence) this.info.getContent());
		contentText.setTag(contentText.getId(), position);
		contentText.setTopic(this.info.getTopic());

		// The adapter is created once per view and reused across binds, with its compact flag
		// fixed at creation. Clearing it first keeps the previous post's photos out of this one.
		if (photoAdapter == null) {
			photoAdapter = new BbsPictureAdapter(getContext(), compactMode, imageGrid);
		}
		photoAdapter.clearItems();

		// Posts still being published show their local files. Other posts give the grid server
		// thumbnails and keep the full photos for viewing.
		if (this.info.isAsyncPublishBbs()) {
			if (this.info.getImagePath() != null && this.info.getImagePath().size() > 0) {
				photoAdapter.setItems(buildPhotoListFromPaths(this.info.getImagePath()));
			}
		} else {
			if (compactMode && this.info.getPhotos() != null) {
				JSONArray parseArray = JSON.parseArray(this.info.getThumbnails());
				if (!TextUtils.isEmpty(this.info.getOneImageSize())) {
					photoAdapter.setSizeHint(this.info.getOneImageSize());
				}

				photoAdapter.setPhotos(buildPhotoListFromJson(this.info, this.info.getPhotos(), this.info.getPhotosSize()));
				photoAdapter.setItems(buildPhotoList(this.info, parseArray));
				// Columns follow the thumbnail count up to three: 2 thumbnails give 2 columns, 5
				// give 3.
				imageGrid.setNumColumns(parseArray.size() >= 3 ? 3 : parseArray.size());
			} else {
				if (this.info.getThumbnails() != null) {
					JSONArray parseArray = JSON.parseArray(this.info.getThumbnails());
					photoAdapter.setPhotos(buildPhotoListFromJson(this.info, this.info.getPhotos(), this.info.getPhotosSize()));
					photoAdapter.setItems(buildPhotoList(this.info, parseArray));
				}
			}
		}
		
		imageGrid.setAdapter(photoAdapter);
		// In normal mode the grid height is computed from its children at 3 columns.
		if (!compactMode) {
			GridViewUtils.setGridViewHeightBasedOnChildren(imageGrid, 3);
		}

		updateLikeList(BbsListItemView.this.info);
		
		likeButton.bind(this.info);
		likeButton.setTag(likeButton.getId(), position);

		// A null or zero reply count shows the plain comment label; larger counts go through
		// NumberFormatter.
		if (this.info.getReply() != null) {
			if (this.info.getReply().longValue() == 0) {
				replyNumberText.setText("评论");
			} else {
				replyNumberText.setText(NumberFormatter.formatCount(this.info.getReply()));
			}
		} else {
			replyNumberText.setText("评论");
		}
		replyNumberText.setTag(replyNumberText.getId(), position);
		// A positive share count replaces the share label with the number.
		if(this.info.getShareCount() > 0){
			shareText.setText(String.valueOf(this.info.getShareCount()));
		}else{
			shareText.setText("分享");
		}

		// Only posts with a positive circle id show the circle entry with its name.
		if(this.info.getCircleId() > 0){
			interestLayout.setVisibility(View.VISIBLE);
			interestNameText.setText(BbsListItemView.this.info.getCircleName());
		}else{
			interestLayout.setVisibility(View.GONE);
		}
		
		
		topTagView.setVisibility(View.GONE);

		// The tips overlay appears only for posts still being published. It stays transparent
		// while sending; once publishing fails it is tinted and shows a retry message, with a
		// default message when the post carries none.
		if (this.info.isAsyncPublishBbs()) {
			tipsLayout.setVisibility(View.VISIBLE);
			tipsLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

			if (this.info.isAsyncPublishFailed()) {
				tipsLayout.setBackgroundColor(Color.parseColor("#30000000"));

				if (TextUtils.isEmpty(this.info.getAsyncPublishFailesMsg())) {
					retryTipsText.setText("发送失败，轻触以再次发送");
				} else {
					retryTipsText.setText(this.info.getAsyncPublishFailesMsg());
				}

				retryTipsText.setVisibility(View.VISIBLE);
			} else {
				retryTipsText.setVisibility(View.GONE);
			}

		} else {
			tipsLayout.setVisibility(View.GONE);
		}

		// Each clickable child carries the row position as a tag keyed by its own view id.
		tipsLayout.setTag(tipsLayout.getId(), position);

		// Any positive pin flag, whether global, hot or school, shows the top tag.
		if (BbsListItemView.this.info.getAllTop() > 0 || BbsListItemView.this.info.getHotTop() > 0
				|| BbsListItemView.this.info.getSchoolTop() > 0) {
			topTagView.setVisibility(View.VISIBLE);
		} else {
			topTagView.setVisibility(View.GONE);
		}

		// The logged-in user is needed to compare against the post's author, so getId must be
		// non-null here.
		LoginUserResult userInfo = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
		boolean blocked = false;
		if (BbsListItemView.this.info.getIsShieldWhite()) {
			blocked = true;
		}
		// the operation menu is only offered for other users' ordinary, non-pinned posts
		if (!blocked
				&& BbsListItemView.this.info.getUserId() != userInfo.getId().longValue() && BbsListItemView.this.info.getAllTop() <= 0
				&& BbsListItemView.this.info.getHotTop() <= 0 && BbsListItemView.this.info.getSchoolTop() <= 0) {
			setOperationVisible(true);
		} else {
			setOperationVisible(false);
		}
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/**
	 * Turns off ellipsizing and raises the line cap to 1000, undoing the 6-line limit set in
	 * initViews. The cap is raised even when compact mode is switched off.
	 */
	public void setCompactMode(boolean compactMode) {
		this.compactMode = compactMode;
		contentText.setEllipsizeEnabled(!this.compactMode);
		contentText.setMaxLines(1000);
	}

	public void resetTopBackground() {
		topBackgroundView.setBackgroundColor(Color.WHITE);
	}

	public void setOperationClickListener(View.OnClickListener operationClickListener) {
		operationImage.setOnClickListener(operationClickListener);
	}

	public void setAuthorSubtitle(String text) {
		authorInfoView.setTimeText(text);
	}

	public void setMarkVisible(boolean visible) {
		if (visible) {
			markImage.setVisibility(View.VISIBLE);
		} else {
			markImage.setVisibility(View.GONE);
		}
	}

	public BbsAdmireWidget getAdmireWidget() {
		return admireWidget;
	}

	public void setProgressVisible(boolean visible) {
		if (visible) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public void setFollowVisible(boolean visible) {
		if (visible) {
			followLayout.setVisibility(View.VISIBLE);
		} else {
			followLayout.setVisibility(View.GONE);
		}
	}

	public void setNoCommentVisible(boolean visible) {
		noCommentText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTopVisible(boolean visible) {
		if (visible) {
			topTagView.setVisibility(View.VISIBLE);
		} else {
			topTagView.setVisibility(View.GONE);
		}
	}

	public void setOperationVisible(boolean visible) {
		if (visible) {
			operationImage.setVisibility(View.VISIBLE);
		} else {
			operationImage.setVisibility(View.GONE);
		}
	}

	public void setAuthorIconVisible(boolean visible) {
		authorInfoView.setAdminVisible(visible);
	}

	/**
	 * Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 bits MeasureSpec keeps for the
	 * size, so the mode bits are untouched. Every later pass uses the parent's spec unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the first pass is measured with a very large AT_MOST height so the content can expand fully
		if (!measuredOnce) {
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
			measuredOnce = true;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
