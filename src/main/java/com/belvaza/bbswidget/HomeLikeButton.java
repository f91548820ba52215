/*
 * A TextView that shows a liked or unliked icon for a bound post and sends like or unlike requests
 * for it. bindBbsInfo or updateLikeIcon must run before sendLikeRequest, because the request reads
 * bbsInfo's like list to choose action 1 or -1. The server reply goes to a LikeCallback object
 * built from this button and the chosen action. buildLikeListItem and getLoginUser turn the
 * logged-in user from the bean factory into a like-list entry.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeBbsReqData;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.NumberFormatter;

public class HomeLikeButton extends TextView {
	/**
	 * Drawable ids for the left compound drawable, chosen by the post's isLike flag.
	 */
	private int unlikeIcon = R.drawable.homepage_item_unlike;
	private int likeIcon = R.drawable.homepage_item_like;
	Context context;
	LikeCallback likeListener;
	BbsInfoResult bbsInfo;
	/**
	 * Set true when a request is sent. While it is true, sendLikeRequest does nothing, and no code
	 * in this class sets it back to false.
	 */
	boolean requesting;

	public HomeLikeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The button starts in the unliked look until a post is bound.
		this.setCompoundDrawablesWithIntrinsicBounds(unlikeIcon, 0, 0, 0);
	}

	final LikeListItem buildLikeListItem() {
		LoginUserResult userInfo = getLoginUser();
		LikeListItem listItem = new LikeListItem();
		listItem.setCustomAvatar(userInfo.getCustomAvatar());
		listItem.setIcon(userInfo.getCustomPicPath());
		listItem.setUserId(userInfo.getId());
		return listItem;
	}

	final LoginUserResult getLoginUser() {
		return BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
	}

	/**
	 * 发送点赞请求
	 */
	public void sendLikeRequest() {
		/** 1为点赞 -1为取消点赞 */
		int action = 1;
		if (!requesting) {
			requesting = true;
			// If the post is already liked, the action becomes -1, so the same tap toggles the
			// like off.
			if (bbsInfo.getLikeList().getIsLike()) {
				action = -1;
			}
			LikeBbsReqData likeBbsReqData = new LikeBbsReqData();
			likeBbsReqData.setShareId(bbsInfo.getId());
			likeBbsReqData.setAction(action);

			// This is the top-level LikeCallback class of the package, not the nested interface
			// below; it gets this button and the action.
			new SchoolCircleRequest().sendRequest(likeBbsReqData.getRequestMethod(), likeBbsReqData.toJsonString(),
					new com.belvaza.bbswidget.LikeCallback(this, action));
		}
	}

	public void setLikeListener(LikeCallback likeListener) {
		this.likeListener = likeListener;
	}

	/**
	 * Sets both the icon and the text. A zero count shows the word "赞" instead of "0".
	 */
	public void bindBbsInfo(BbsInfoResult bbsInfo) {
		this.bbsInfo = bbsInfo;
		// 是否点过赞
		if (this.bbsInfo.getLikeList().getIsLike()) {
			this.setCompoundDrawablesWithIntrinsicBounds(likeIcon, 0, 0, 0);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(unlikeIcon, 0, 0, 0);
		}
		// 点赞总数为0时显示“赞”文字
		if (this.bbsInfo.getLikeList().getTotalCount() == 0) {
			setText("赞");
		} else {
			setText(NumberFormatter.formatCount(Long.valueOf(this.bbsInfo.getLikeList().getTotalCount())));
		}
	}

	/**
	 * Changes only the icon and leaves the text as it is; HomePageListView uses this and writes
	 * the count into its own TextView.
	 */
	public void updateLikeIcon(BbsInfoResult bbsInfo) {
		this.bbsInfo = bbsInfo;
		// 是否点过赞
		if (this.bbsInfo.getLikeList().getIsLike()) {
			this.setCompoundDrawablesWithIntrinsicBounds(likeIcon, 0, 0, 0);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(unlikeIcon, 0, 0, 0);
		}
	}

	/**
	 * Listener type stored by setLikeListener.
	 */
	public interface LikeCallback {
		void onLike();

		void onUnlike();
	}
}
