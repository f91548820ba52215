/*
 * Sends pin and unpin requests for a post in an interest circle. Each method builds its request
 * data and fires an asynchronous request. The outcome is handled by TopBbsCallback or
 * TopCancelCallback, which read context from this manager for toasts and broadcasts.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.TopBbsCancelReqData;
import com.belvaza.interest.model.TopBbsReqData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.utils.Logger2;

/**
 * 兴趣圈置顶帖子
 * <p>
 * <br />
 */
public class TopBbsManager {

	public interface CancelTopCallback {

		void onSuccess();

	}

	/**
	 * Package-private so both callbacks can toast and broadcast with it.
	 */
	Context context;

	public TopBbsManager(Context context) {
		super();
		this.context = context;
	}

	/**
	 * shareId identifies the post. It is also handed to TopCancelCallback so the cancel broadcast
	 * can name the post. cb may be null.
	 */
	public void cancelTop(long shareId, long interestId, CancelTopCallback cb) {
		// 调取取消顶帖接口
		TopBbsCancelReqData data = new TopBbsCancelReqData();
		data.setCircleId(interestId);
		data.setShareId(shareId);

		Logger2.debug("-----开始调用取消置顶帖子接口：" + data.toJsonString());
		new SchoolCircleRequest().requestAsync(data.getRequestMethod(), data.toJsonString(), new TopCancelCallback(this, shareId, cb));
	}

	/**
	 * info must not be null: its id becomes the share id, and the whole object is later broadcast
	 * on success.
	 */
	public void setTop(BbsInfoResult info, long interestId) {
		// 调取置顶帖子接口
		TopBbsReqData data = new TopBbsReqData();
		data.setCircleId(interestId);
		data.setShareId(info.getId());

		Logger2.debug("-----开始调用置顶帖子接口-----");
		new SchoolCircleRequest().requestAsync(data.getRequestMethod(), data.toJsonString(), new TopBbsCallback(this, info));
	}

}
