/*
 * Handles the reply to the follow request sent from the confirm button of the adapter's dialog. On
 * a successful result it restyles the header's attention button, stores "add" in the preference,
 * refreshes the list and sends two broadcasts.
 */
package com.belvaza.bbs.adapter;

import android.content.Intent;

import com.drarara.qhus.R;
import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

class AddAttentionCallback implements FollowRequest.FollowRequestCallback {

	final ConfirmUnfollowListener parent;

	AddAttentionCallback(ConfirmUnfollowListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(DefaultResResult result) {
		// A false result changes nothing, and onStart and onFinish do nothing either.
		if (result.isResult_()) {
			parent.adapter.infoWidget.setAttentionText(parent.adapter.getContext()
					.getString(R.string.attention_button));
			parent.adapter.infoWidget.getAttentionButton().setTextColor(
					parent.adapter.getContext().getResources()
							.getColor(com.belvaza.zbar.R.color.white));
			parent.adapter.infoWidget.getAttentionButton().setBackgroundResource(
					R.drawable.btn_small_normal);
			// The stored state is written before the list refresh and both the ATTENTION_BUTTON
			// and ATTENTION_BUTTON_DETAIL broadcasts.
			parent.adapter.preference.setAttentionState("add");
			parent.adapter.notifyDataSetChanged();
			parent.adapter.sendAttentionBroadcast();

			Intent intent = new Intent();
			intent.setAction("ATTENTION_BUTTON_DETAIL");
			parent.adapter.getContext().sendBroadcast(intent);

		}
	}

	@Override
	public void onFinish() {

	}

}
