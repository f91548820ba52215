/*
 * Broadcast receiver that keeps InterestHomeActivity's post list and circle details in step with
 * actions taken elsewhere in the app. It dispatches on the intent action string. Join, leave and
 * successful-post actions reload everything through refreshData. Removal, pin and async-publish
 * actions edit the bbsAdapter list in place. Modify actions write new values into interestDetail
 * and re-notify the adapter so the list redraws.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.CreditToast;

import java.util.ArrayList;
import java.util.List;

class HomeActionReceiver extends BroadcastReceiver {
	final InterestHomeActivity activity;

	HomeActionReceiver(InterestHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action_post_bbs_success".equals(intent.getAction())) {
			activity.refreshData();
		} else if ("action_shield_bbs".equals(intent.getAction())) {
			// A missing id defaults to 0, and the bbsId > 0 guard turns such a broadcast into a
			// no-op.
			long bbsId = intent.getLongExtra("arg_shield_bbs_id", 0);
			if (bbsId > 0) {
				activity.bbsAdapter.removeBbs(bbsId);
			}
		} else if ("action_shield_user".equals(intent.getAction())) {
			long userId = intent.getLongExtra("arg_shield_user_id", 0);
			if (userId > 0) {
				activity.bbsAdapter.removeBbsByUser(userId);
			}
		} else if ("action_interest_remove_bbs".equals(intent.getAction())) {
			// 删除帖子的状态
			long bbsId = intent.getLongExtra("arg_interest_bbs_id", 0);
			if (bbsId > 0) {
				activity.bbsAdapter.removeBbs(bbsId);
			}
		} else if ("action_interest_bbs_top".equals(intent.getAction())) {
			// 置顶帖子的状态
			BbsInfoResult bbsInfo = (BbsInfoResult) intent
					.getSerializableExtra("arg_interest_bbs_info");
			// The pinned post is first removed from wherever it sits and then appended to the end
			// of the adapter's list, so it appears only once. A new list is created if the adapter
			// had none.
			if (bbsInfo != null) {
				activity.bbsAdapter.removeBbs(bbsInfo.getId());

				List<BbsInfoResult> bbsList = activity.bbsAdapter.getBbsList();
				if (bbsList == null) {
					bbsList = new ArrayList<BbsInfoResult>();
					bbsList.add(bbsInfo);
					activity.bbsAdapter.setBbsList(bbsList);
				} else {
					bbsList.add(bbsInfo);
				}
				activity.bbsAdapter.notifyDataSetChanged();
			}
		} else if ("action_interest_bbs_top_cancel".equals(intent.getAction())) {
			// 帖子取消置顶的状态
			long bbsId = intent.getLongExtra("arg_interest_bbs_id", -1);
			// The id defaults to -1 here. Only the first matching entry is removed, and the
			// adapter is notified even when nothing matched.
			if (bbsId > 0) {
				List<BbsInfoResult> bbsList = activity.bbsAdapter.getBbsList();
				if (bbsList != null) {
					for (int i = 0; i < bbsList.size(); i++) {
						if (bbsId == bbsList.get(i).getId()) {
							bbsList.remove(i);
							break;
						}
					}
					activity.bbsAdapter.notifyDataSetChanged();
				}
			}
		} else if ("action_interest_join".equals(intent.getAction())) {
			// 加入圈子的状态
			activity.refreshData();
		} else if ("action_interest_leave".equals(intent.getAction())) {
			// 退出兴趣圈
			activity.refreshData();
		} else if ("action_interest_modify_name".equals(intent.getAction())) {
			// 修改圈子名称
			String newName = intent.getStringExtra("arg_interest_data");
			// The new name is written to both interestDetail and the title bar, then the adapter
			// is notified so the list redraws with it.
			activity.interestDetail.setName(newName);
			activity.titleText.setText(newName);
			activity.bbsAdapter.notifyDataSetChanged();
		} else if ("action_interest_modify_dec".equals(intent.getAction())) {
			// 修改简介
			String newIntro = intent.getStringExtra("arg_interest_data");
			activity.interestDetail.setIntroduce(newIntro);
			activity.bbsAdapter.notifyDataSetChanged();
		} else if ("action_interest_modify_title".equals(intent.getAction())) {
			// 修改个人头衔
			String newName = intent.getStringExtra("arg_interest_data");
			activity.interestDetail.setUserTitle(newName);
			activity.bbsAdapter.notifyDataSetChanged();
		} else if ("action_interest_modify_bbs_name".equals(intent.getAction())) {
			// 修改分享圈称号
			String title = intent.getStringExtra("arg_interest_data");
			activity.interestDetail.setShareTitle(title);
			activity.bbsAdapter.notifyDataSetChanged();
		} else if ("action_interest_apply_agree".equals(intent.getAction())) {
			// 同意申请后成员数加一
			activity.interestDetail.setUserCount(activity.interestDetail
					.getUserCount() + 1);
		} else if ("action_interest_asyn_publish_add".equals(intent.getAction())) {
			// The pending post arrives as a JSON string. buildFromAsyncItem turns it into a post
			// that is inserted at position 0, after hasMore has been turned off on the adapter.
			String jsonStr = intent.getStringExtra("arg_interest_bbs_info");
			AsynPublishBbs.AsynPublishBbsItem item = JSONObject.parseObject(jsonStr,
					AsynPublishBbs.AsynPublishBbsItem.class);
			activity.bbsAdapter.setHasMore(false);
			activity.bbsAdapter.insert(
					activity.buildFromAsyncItem(item), 0);

		} else if ("action_interest_asyn_publish_failure".equals(intent
				.getAction())) {
			// The matching pending post is not removed: it is flagged as failed and given the
			// failure message, and the scan stops at the first id match.
			long id = intent.getLongExtra("arg_interest_id", 0);
			String msg = intent
					.getStringExtra("arg_interest_asyn_publish_failure_msg");
			for (int i = 0; i < activity.bbsAdapter.getCount() - 1; i++) {
				BbsInfoResult bbs = (BbsInfoResult) activity.bbsAdapter
						.getItem(i);
				if (bbs.getId() == id) {
					bbs.setIsAsyncPublishFailed(true);
					bbs.setAsyncPublishFailesMsg(msg);
					activity.bbsAdapter.notifyDataSetChanged();
					break;
				}
			}
		} else if ("action_interest_asyn_publish_success".equals(intent
				.getAction())) {
			long id = intent.getLongExtra("arg_interest_id", 0);
			PublishBbsResult publishBbsResult = (PublishBbsResult) intent
					.getSerializableExtra("arg_interest_bbs_info");

			// A non-empty score from the publish result is shown as a credit toast built on the
			// application context.
			if (!TextUtils.isEmpty(publishBbsResult.getScore())) {
				CreditToast listToast = CreditToast.create(
						SystemApplication.getAppContext(),
						publishBbsResult.getScore());
				listToast.show();
			}

			BbsInfoResult bbsInfo = publishBbsResult.getShare();
			if (bbsInfo != null) {
				// The post's admin flag follows the viewer's role in this circle, where userType 1
				// in interestDetail marks an admin.
				bbsInfo.setIsAdmin(activity.interestDetail.getUserType() == 1);
				if (bbsInfo.getCircleId() == activity.interestDetail.getId()) {
					// 帖子属于当前圈子时更新发帖数
					activity.interestDetail.setShareCount(activity.interestDetail
							.getShareCount() + 1);
				}
				for (int i = 0; i < activity.bbsAdapter.getCount() - 1; i++) {
					BbsInfoResult bbs = (BbsInfoResult) activity.bbsAdapter
							.getItem(i);
					// The pending entry with the temporary id is replaced at the same index by the
					// post returned from the server, so its place in the list is kept.
					if (bbs.getId() == id) {
						activity.bbsAdapter.remove(bbs);
						activity.bbsAdapter.insert(bbsInfo, i);
						break;
					}
				}
			}
		} else if ("action_bbs_share_success".equals(intent
				.getAction())) {
			// Only the first post with this id has its share counter raised by one, and the list
			// is redrawn in place.
			long id = intent.getLongExtra("arg_bbs_id", 0);
			for (int i = 0; i < activity.bbsAdapter.getCount() - 1; i++) {
				BbsInfoResult bbsInfo = (BbsInfoResult) activity.bbsAdapter
						.getItem(i);
				if (bbsInfo.getId() == id) {
					bbsInfo.setShareCount(bbsInfo.getShareCount() + 1);
					activity.bbsAdapter.notifyDataSetChanged();
					break;
				}
			}
		}else if("ACTION_UPDATE_DELETE_BBS".equals(intent.getAction())){
			// The id goes to removeBbs without the positivity check the other removal actions use,
			// so a missing extra passes 0.
			final long bbsId =intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0);
			activity.bbsAdapter.removeBbs(bbsId);
		}
	}

}
