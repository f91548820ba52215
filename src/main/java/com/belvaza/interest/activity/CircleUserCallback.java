/*
 * Receives the circle member list for InterestDetailDataActivity, parses the JSON payload into
 * InterestCircleUserResut and rebuilds the member grid from it. Each successful response replaces
 * the activity's members list and builds a fresh adapter, so entries are not carried over between
 * calls. Failures and exceptions both end in a toast.
 */
package com.belvaza.interest.activity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.interest.adapter.InterestCircleUserAdapter;
import com.belvaza.interest.business.InterestMemberApi;
import com.belvaza.interest.model.InterestCircleUserResut;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.Logger2;

class CircleUserCallback implements InterestMemberApi.MemberListListener {
	final InterestDetailDataActivity activity;

	CircleUserCallback(InterestDetailDataActivity activity) {
    	this.activity = activity;
	}

	@Override
    public void onMembers(DefaultPayResResult members) {
		String resultData = members.getData();
		Logger2.debug("---调用圈成员列表接口：" + resultData.toString());
		InterestCircleUserResut circleUserResut = JSONObject.parseObject(
				resultData, InterestCircleUserResut.class);
		if (circleUserResut != null) {
			activity.memberCountView.setText(circleUserResut.getUserCount()
			        + "人");
		}
		activity.members = circleUserResut.getRows();
		activity.memberAdapter = new InterestCircleUserAdapter(
				activity);
		// With nine or more members the adapter's maximum count is set to nine, so twelve members
		// still give nine cells; shorter lists keep the adapter's default limit.
		if (activity.members.size() >= 9) {
			activity.memberAdapter.setMaxCount(9);
		}
		activity.memberAdapter.addAll(activity.members);
		activity.memberGrid.setAdapter(activity.memberAdapter);
	}

	@Override
    public void onMembersFailed(String message) {
		activity.showToastMessage(message);
	}

	@Override
	public void onMembersError(Exception e) {
		onMembersFailed(e.getMessage());
	}

}
