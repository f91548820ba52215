/*
 * Shows one reply at the top of a post's detail screen, together with the hot, all-replies,
 * only-author and sort controls above the comment list. bind fills the author, floor, content,
 * time, like state and an optional first picture from a BbsReplayItemInfo and its parent post. The
 * like area is wired to this view's own onClick, which calls toggleLike. toggleLike updates the
 * stored reply's like state and count first, then broadcasts the changed reply and sends the like
 * request. The other controls get their handlers from the caller; this class only sets their
 * labels.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.LikeReplyReqData;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.image.PhotoActivity;
import com.belvaza.ui.image.ThumbViewInfo;
import com.belvaza.ui.image.ThumbViewStore;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;

public class BbsReplyInfoView extends LinearLayout implements View.OnClickListener {
	private AuthorInfoView authorInfoView;
	private TextView allReplyText;
	private TextView contentText;
	private TextView onlyAuthorText;

	private TextView likeNumText;

	private TextView sortText;

	private TextView timeText;

	private LinearLayout hotReplyLayout;
	private LinearLayout allReplyLayout;
	private LinearLayout replyContentLayout;
	private LinearLayout likeLayout;

	private ListView commentList;

	ImageView pictureImage;
	private ImageView likeImage;

	private static final String TAG_TIME_RANGE = "-200_200";

	/**
	 * Reply last passed to bind; toggleLike changes it in place, so bind must run before the like
	 * area can be tapped.
	 */
	private BbsReplayItemInfo replyItem;
	private BbsInfoResult replyInfo;
	
	/**
	 * Reused by showPhoto, which clears it on each call so it holds a single entry.
	 */
	private ArrayList<ThumbViewInfo> thumbInfos = new ArrayList<ThumbViewInfo>();

	public BbsReplyInfoView(Context context) {
		super(context);
		initViews();
	}

	public BbsReplyInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_bbs_reply_info, this);

		hotReplyLayout = (LinearLayout) findViewById(R.id.layout_hot_reply);
		allReplyLayout = (LinearLayout) findViewById(R.id.layout_all_reply);
		replyContentLayout = (LinearLayout) findViewById(R.id.layout_reply_content);
		likeLayout = (LinearLayout) findViewById(R.id.layout_reply_like);

		likeLayout.setOnClickListener(this);

		allReplyText = (TextView) findViewById(R.id.tv_all_reply);

		onlyAuthorText = (TextView) findViewById(R.id.tv_onlyAuthor);
		sortText = (TextView) findViewById(R.id.tv_sort);

		authorInfoView = (AuthorInfoView) findViewById(R.id.authorInfoView);
		contentText = (TextView) findViewById(R.id.tv_content);
		pictureImage = (ImageView) findViewById(R.id.iv_picture);

		likeImage = (ImageView) findViewById(R.id.iv_like);

		commentList = (ListView) findViewById(R.id.comman_list);
		timeText = (TextView) findViewById(com.belvaza.zbar.R.id.tv_time);

		likeNumText = (TextView) findViewById(R.id.tv_like_num);
	}

	public ListView getCommentList() {
		return commentList;
	}

	/**
	 * Zero or negative counts show an empty label rather than 0.
	 */
	public void setLikeNum(int likeNum) {
		likeNumText.setText(likeNum > 0 ? String.valueOf(likeNum) : "");
	}

	/**
	 * e.g. a count of 12 shows as the all-replies label followed by (12).
	 */
	public void setAllReplyCount(long allCount) {
		allReplyText.setText("全部回复(" + allCount + ")");
	}

	public void setContent(SpannableString content) {
		contentText.setText(content);
	}

	public void setOnlyAuthorClickListener(View.OnClickListener l) {
		onlyAuthorText.setOnClickListener(l);
	}

	public void bind(BbsReplayItemInfo replyItemInfo, BbsInfoResult bbsInfo) {
		this.replyItem = replyItemInfo;
		this.replyInfo = bbsInfo;
		
		authorInfoView.getRootView().setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
		authorInfoView.setAuthorName(replyItemInfo.getName());

		if (this.replyItem.getCustomerId() != 0) {
			authorInfoView.setCustomName(this.replyItem.getSchoolName(), this.replyItem.getCustomerId());
		} else {
			authorInfoView.setCustomName(this.replyItem.getSchoolName(), this.replyItem.getCustomId());
		}

		authorInfoView.setSex(replyItemInfo.getSex());
		// getVip is unboxed directly, so each reply must carry a vip flag.
		authorInfoView.setAvatar(replyItemInfo.getIcon(), replyItemInfo.getVip().booleanValue());

		authorInfoView.setAvatarClickListener(new ReplyAuthorClickListener(this, replyItemInfo));

		// A null floor hides the floor label; otherwise the number is shown with a floor suffix.
		if (replyItemInfo.getFloor() != null) {
			authorInfoView.setFloorNum(replyItemInfo.getFloor() + "楼");
			authorInfoView.setFloorNumVisible(true);
		} else {
			authorInfoView.setFloorNumVisible(false);
		}

		contentText.setText(replyItemInfo.getContent());

		// Replies written by the post's author get their own text color, found by comparing user
		// ids.
		if (replyItemInfo.getUserId().longValue() == replyInfo.getUserId()) {
			contentText.setTextColor(getContext().getResources().getColor(R.color.bbs_user_replay));
		} else {
			contentText.setTextColor(getContext().getResources().getColor(R.color.bbs_text_color));
		}

		setTime(replyItemInfo.getTime());

		setLiked(replyItemInfo.getIsLike());
		setLikeNum(replyItemInfo.getLikeCount());

		// A picture appears only when both the photo JSON and its base path are non-empty and the
		// array has at least one element. Only the first photo is shown, as base path plus its
		// url; a null first element leaves just the base path.
		if (TextUtils.isEmpty(replyItemInfo.getPhotos()) || TextUtils.isEmpty(replyItemInfo.getPhotosPath())) {
			pictureImage.setVisibility(View.GONE);
		} else {
			JSONArray photos = JSONArray.parseArray(replyItemInfo.getPhotos());
			if (photos != null && photos.size() > 0) {
				pictureImage.setVisibility(View.VISIBLE);
				String photoUrl = photos.get(0) == null ? "" : photos.get(0).toString();
				photoUrl = replyItemInfo.getPhotosPath() + photoUrl;
				ImageLoader.load(getContext(), photoUrl).placeholder(R.drawable.default_b).into(pictureImage);
				pictureImage.setOnClickListener(new ReplyTextClickListener(this, photoUrl));
			} else {
				pictureImage.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Hands the viewer a single entry with a placeholder bitmap and the image view's on-screen
	 * bounds. The store is filled before PhotoActivity is started at index 0 of that list.
	 */
	final void showPhoto(final int i, final String url, final ImageView iv) {
		Bitmap placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_b);
		thumbInfos.clear();
		thumbInfos.add(new ThumbViewInfo(url));
		thumbInfos.get(0).setBitmap(placeholderBitmap);
		Rect rect = new Rect();
		iv.getGlobalVisibleRect(rect);
		thumbInfos.get(0).setBounds(rect);
		ThumbViewStore.setThumbViewInfos(thumbInfos);
		PhotoActivity.startAt(getContext(), 0);
	}

	/**
	 * The time string must hold epoch milliseconds as digits, otherwise Long.valueOf throws
	 * NumberFormatException. It feeds both the separate time label and the author view.
	 */
	public void setTime(String time) {
		timeText.setText(TimeFormatter.formatTime(Long.valueOf(time).longValue()));
		authorInfoView.setTimeFromMillis(time);
	}

	public void setLiked(boolean liked) {
		if (liked) {
			likeImage.setImageResource(R.drawable.like_reply_check);
			likeNumText.setTextColor(getResources().getColor(R.color.text_orange30));
		} else {
			likeImage.setImageResource(R.drawable.like_reply_normal);
			likeNumText.setTextColor(getResources().getColor(R.color.text_99));
		}
	}

	/**
	 * The action comes from the old state, before the flip: a liked reply with 5 likes sends -1
	 * and drops to 4, while an unliked one sends 1. The UI and the broadcast show the new state
	 * before the request's result reaches ReplyLikeCallback.
	 */
	protected void toggleLike() {
		LikeReplyReqData likeReq = new LikeReplyReqData();
		int action = this.replyItem.getIsLike() ? -1 : 1;
		likeReq.setAction(action);
		likeReq.setReplyId(this.replyItem.getId());

		replyItem.setIsLike(!this.replyItem.getIsLike());

		setLiked(this.replyItem.getIsLike());

		if (this.replyItem.getIsLike()) {
			replyItem.setLikeCount(replyItem.getLikeCount() + 1);
			likeNumText.setTextColor(getResources().getColor(R.color.text_orange30));
		} else {
			replyItem.setLikeCount(replyItem.getLikeCount() - 1);
			likeNumText.setTextColor(getResources().getColor(R.color.text_99));
		}

		setLikeNum(replyItem.getLikeCount());

		// Receivers of the reply_change action get the updated reply under the data extra.
		Intent intent = new Intent();
		intent.setAction("reply_change");
		intent.putExtra("data", replyItem);
		getContext().sendBroadcast(intent);

		SchoolCircleRequest request = new SchoolCircleRequest();
		request.sendRequest(likeReq.getRequestMethod(), likeReq.toJsonString(), new ReplyLikeCallback(this));

	}

	public void setSortClickListener(View.OnClickListener l) {
		sortText.setOnClickListener(l);
	}

	public void setHotReplyVisible(boolean visible) {
		hotReplyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setAllReplyVisible(boolean visible) {
		allReplyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setContentVisible(boolean visible) {
		replyContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * true means only the author's replies are listed, so the label and icon offer switching back
	 * to all.
	 */
	public void setOnlyAuthorState(boolean onlyAuthor) {
		if (onlyAuthor) {
			onlyAuthorText.setText("查看全部");
			onlyAuthorText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_all, 0, 0, 0);
		} else {
			onlyAuthorText.setText("只看楼主");
			onlyAuthorText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_only, 0, 0, 0);
		}
	}

	/**
	 * The label and icon follow the current sort direction passed by the caller.
	 */
	public void setSortState(boolean sortDesc) {
		if (sortDesc) {
			sortText.setText("倒序查看");
			sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_desc, 0, 0, 0);
		} else {
			sortText.setText("正序查看");
			sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_sort, 0, 0, 0);
		}

	}

	/**
	 * Only the like layout is registered with this listener in initViews, so it is the only id
	 * handled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_reply_like:
			toggleLike();

			break;
		}
	}
}
