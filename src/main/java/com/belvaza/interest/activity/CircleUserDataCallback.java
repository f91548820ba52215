/*
 * Turns the member-list response into rows for InterestCircleUserActivity. onMembers parses the
 * JSON data string into the activity's userResult and enables load-more when 20 or more rows
 * arrive. It remembers the last row's id as the offset for the next page, and clears the adapter
 * before adding when loadState is 0. Failures and exceptions toast the message and stop loading.
 */
package com.belvaza.interest.activity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.interest.business.InterestMemberApi;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.interest.model.InterestCircleUserResut;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.Logger2;

class CircleUserDataCallback implements InterestMemberApi.MemberListListener {
	final InterestCircleUserActivity activity;
	CircleUserDataCallback(InterestCircleUserActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onMembers(DefaultPayResResult result) {
		
		activity.stopLoading();
		String data = result.getData();
		
		Logger2.debug("---"+" 兴趣圈成员页面调用圈成员列表接口："+ data.toString());

		activity.userResult = JSONObject.parseObject(data, InterestCircleUserResut.class);

		// 设置是否有更多数据
		if (activity.userResult.getRows().size() >= 20 && activity.userResult != null) {
			activity.listView.setPullLoadEnable(true);
		} else {
			activity.listView.setPullLoadEnable(false);
		}
		
		// 刷新或加载更多
		if (activity.userResult.getRows() != null){
			if (activity.userResult.getRows().size() > 0) {
				// 得到下一次加载的offset
				activity.offset = ((InterestCircleUser) activity.userResult.getRows().get(activity.userResult.getRows().size()-1)).getId();
			}
			// 设置adapter数据更新
			activity.memberAdapter.setNotifyOnChange(false);
			// An empty refresh result keeps the old rows, because clearing needs at least one new
			// row.
			if (activity.loadState == 0 && activity.userResult.getRows().size() > 0) {
				activity.memberAdapter.clear();
			}
			activity.memberAdapter.addAll(activity.userResult.getRows());
			activity.memberAdapter.notifyDataSetChanged();
			
			Logger2.debug("---"+" 兴趣圈成员页面调用圈成员列表接口："+ activity.offset);
		}

		activity.updateEmptyView();
	}

	@Override
	public void onMembersFailed(String err) {
		activity.showToast(err);
		activity.stopLoading();
	}

	@Override
	public void onMembersError(Exception ex) {
		onMembersFailed(ex.getMessage());
	}
	
}
