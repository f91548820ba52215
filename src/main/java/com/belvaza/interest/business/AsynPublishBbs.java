/*
 * Publishes forum posts one at a time on a single background thread. Callers add items with
 * enqueue, which starts the thread if it is not alive. run then takes each item from the blocking
 * queue, attaches its image paths as form parts, sends a synchronous request, and broadcasts
 * success or failure. Failed items are kept at the front of pendingItems until retryItem moves one
 * back to the queue. getAllItems merges pending, in-flight and queued items for display. The loop
 * checks running only between items, and when it exits it clears the shared instance.
 */
package com.belvaza.interest.business;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class AsynPublishBbs extends Thread {

	/**
	 * Shared instance: created lazily by getInstance and set back to null when run finishes, so
	 * the next getInstance call builds a new thread.
	 */
	public static AsynPublishBbs instance;

	// 发帖队列
	private BlockingQueue<AsynPublishBbsItem> queue = new LinkedBlockingDeque<AsynPublishBbs.AsynPublishBbsItem>();

	// 失败队列
	private List<AsynPublishBbsItem> pendingItems = new ArrayList<AsynPublishBbsItem>();

	// 当前发帖项
	private AsynPublishBbsItem currentItem = null;

	// 是否运行中
	private boolean running = true;

	// 上下文
	private Context context;

	/**
	 * Uses the application-wide context, so the broadcasts sent from run and markFailure do not
	 * depend on any Activity.
	 */
	public AsynPublishBbs() {
		context = SystemApplication.getAppContext();
	}

	public static AsynPublishBbs getInstance() {
		if (instance == null) {
			instance = new AsynPublishBbs();
		}
		return instance;
	}

	/**
	 * Returns a new list, so callers can change it without touching the queues. Items are gathered
	 * as pending, then current, then queued, but the sort then orders them by descending tempId:
	 * ids 3, 7, 5 come back as 7, 5, 3.
	 */
	public List<AsynPublishBbsItem> getAllItems() {

		List<AsynPublishBbsItem> allItems = new ArrayList<AsynPublishBbsItem>();

		for (AsynPublishBbsItem item : pendingItems) {
			allItems.add(item);
		}

		if (currentItem != null) {
			allItems.add(currentItem);
		}

		Iterator<AsynPublishBbsItem> itr = queue.iterator();

		while (itr.hasNext()) {
			allItems.add(itr.next());
		}

		Collections.sort(allItems);

		return allItems;
	}

	/**
	 * Looks the id up only among failed items, so an id that is queued, in flight or unknown does
	 * nothing. If several items share the id, the last match is used. The failure flag and message
	 * are left as markFailure set them.
	 */
	public void retryItem(long itemId) {
		AsynPublishBbsItem target = null;

		for (AsynPublishBbsItem item : pendingItems) {
			if (itemId == item.getTempId()) {
				target = item;
			}
		}

		if (target != null) {
			// The item is enqueued before it is removed, so it appears in at least one collection
			// throughout the move.
			enqueue(target);
			pendingItems.remove(target);
		}
	}

	/**
	 * Returns the result of offer. start is called only while this thread is not alive, so the
	 * first successful enqueue launches the worker.
	 */
	public boolean enqueue(AsynPublishBbsItem item) {
		if (queue.offer(item)) {
			if (!this.isAlive()) {
				Logger2.debug("--线程未启动，开始启动---");
				this.start();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only clears the flag. An item already being sent still completes, and a thread blocked in
	 * take keeps waiting until another item arrives.
	 */
	public void stopPublishing() {
		running = false;
	}

	/**
	 * Leaves currentItem alone, so a post already being sent still finishes and broadcasts.
	 */
	public void clearAll() {
		queue.clear();
		pendingItems.clear();
	}

	@Override
	public void run() {
		while (running) {

			// Cleared before the blocking take, so getAllItems does not list a finished item while
			// the thread waits.
			currentItem = null;

			// 取得队首
			try {
				// Blocks until an item is available; on interrupt the loop re-checks running and
				// tries again.
				currentItem = queue.take();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				continue;
			}

			if (currentItem == null) {
				stopPublishing();
				continue;
			}

			PublishBbsReqData data = currentItem.getReqData();

			// 附件
			List<FormPart<String>> formParts = new ArrayList<FormPart<String>>();

			// Each image path becomes one "photos" form part, in list order. A null or empty list
			// sends the request with no files.
			List<String> photos = data.getImgPath();

			if (photos != null && photos.size() > 0) {
				String[] photoPaths = new String[photos.size()];
				for (int i = 0; i < photoPaths.length; i++) {
					photoPaths[i] = photos.get(i);
					formParts.add(new FormPart<String>("photos", photoPaths[i]));
				}
			}

			// 同步请求发帖接口
			try {

				// Without a connection no request is made, and the item is marked failed straight
				// away with a no-network message.
				if (!AppUtils.isConnected()) {
					Logger2.debug("---兴趣圈异步发帖失败：null");
					markFailure(currentItem, "未连接网络，无法发帖");

				} else {
					Logger2.debug("---兴趣圈异步发帖入参：" + data.toJsonString());

					// Synchronous call on this worker thread; the response is parsed through
					// PublishBbsResponseData.
					PublishBbsResult ret = new SchoolCircleRequest().requestSyncWithFiles(data.getRequestMethod(), data.toJsonString(), formParts,
							new PublishBbsResponseData());

					if (ret != null) {
						// Only a result flagged successful counts. On success the item is removed
						// from pendingItems in case it had been retried from there.
						if (ret.isResult_()) {

							// 从失败队列中删除
							pendingItems.remove(currentItem);

							// 业务成功，广播
							Logger2.debug("---兴趣圈异步发帖结果：" + JSON.toJSONString(ret));

							// Listeners match the success broadcast to the local item by tempId
							// and receive the server result.
							Intent intent = new Intent("action_interest_asyn_publish_success");
							intent.putExtra("arg_interest_id", currentItem.getTempId());
							intent.putExtra("arg_interest_bbs_info", ret);

							context.sendBroadcast(intent);
						} else {
							// 业务失败，快速失败
							Logger2.debug("---兴趣圈异步发帖失败：" + JSON.toJSONString(ret));
							// The server's message is passed on to the failure broadcast.
							markFailure(currentItem, ret.getMessage_());
						}
					} else {
						// 调用异常
						Logger2.debug("---兴趣圈异步发帖失败：null");
						// A null result is treated as a failure with an empty message.
						markFailure(currentItem, "");
					}
				}

			} catch (Exception e) {

				// Any exception during the request marks the item failed instead of ending the
				// loop, so later items are still sent.
				Logger2.debug("---兴趣圈异步发帖失败：" + e.getMessage());
				e.printStackTrace();

				markFailure(currentItem, "");
			}

			// Cleared so getAllItems no longer shows a finished item as current.
			currentItem = null;

		}
		// Reached only after running is false; getInstance will create a fresh thread afterwards.
		instance = null;
	}

	/**
	 * Sets the item's failure state, puts it first in pendingItems, and broadcasts its tempId with
	 * msg. msg may be empty.
	 */
	private void markFailure(AsynPublishBbsItem item, String msg) {

		// 标记为失败状态
		item.setFailure(true);
		item.setFailureMsg(msg);
		// 加入失败队列首
		pendingItems.add(0, item);

		Intent intent = new Intent("action_interest_asyn_publish_failure");
		intent.putExtra("arg_interest_id", item.getTempId());
		intent.putExtra("arg_interest_asyn_publish_failure_msg", msg);

		context.sendBroadcast(intent);
	}

	/**
	 * 异步发帖项
	 * 
	 * <br />
	 */
	public static class AsynPublishBbsItem implements Serializable, Comparable<AsynPublishBbsItem> {

		/**
		 * Orders by descending tempId: with this=5 and another=9 it returns 1, so 9 sorts before
		 * 5. It compares values instead of subtracting them, so large longs cannot overflow the
		 * result.
		 */
		@Override
		public int compareTo(@NonNull AsynPublishBbsItem another) {
			if (another.getTempId() > this.getTempId()) {
				return 1;
			} else if (another.getTempId() < this.getTempId()) {
				return -1;
			} else {
				return 0;
			}
		}

		// 临时ID
		private long tempId;

		public String getFailureMsg() {
			return failureMsg;
		}

		public void setFailureMsg(String failureMsg) {
			this.failureMsg = failureMsg;
		}

		// 失败的消息
		private String failureMsg;

		// 是否失败
		private boolean failure;

		// 请求参数
		private PublishBbsReqData reqData;

		public PublishBbsReqData getReqData() {
			return reqData;
		}

		public void setReqData(PublishBbsReqData reqData) {
			this.reqData = reqData;
		}

		public boolean isFailure() {
			return failure;
		}

		public void setFailure(boolean failure) {
			this.failure = failure;
		}

		public long getTempId() {
			return tempId;
		}

		public void setTempId(long id) {
			this.tempId = id;
		}

		@Override
		public String toString() {
			// Serialized by fastjson through the getters, including the request data.
			return JSON.toJSONString(this);
		}

	}

}
