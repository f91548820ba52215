/*
 * Builds an acceptance request for the friend request in the tapped row and passes it to the
 * activity to send, along with the applicant id and the row position.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

import com.belvaza.rest.entities.message.NewFriendInfoResult;
import com.belvaza.rest.entities.message.XXHY002ReqData;

class NewFriendAcceptClickListener implements View.OnClickListener {
	final NewFriendNoticeActivity activity;

	NewFriendAcceptClickListener(NewFriendNoticeActivity newFriendActivity) {
		activity = newFriendActivity;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		NewFriendInfoResult item = activity.adapter.getItems().get(position);
		XXHY002ReqData reqData = new XXHY002ReqData();
		reqData.setApplicantId(item.getFromId());
		// Every acceptance sends group id 0 and an empty comment; status 1 matches the accepted
		// status that NewFriendAcceptCallback writes into the item.
		reqData.setGroupId(Long.parseLong("0"));
		reqData.setFromReqId(item.getFromReqId());
		reqData.setStatus(1);
		reqData.setComment("");
		activity.acceptFriendRequest(item.getFromId(), reqData, position);
	}
}
