/*
 * Handles the reply to the follow request sent in attention state 3. On a successful result it
 * gives the attention button the already_attention text, color and disabled-style background,
 * stores "cancel" in the preference, refreshes the list and sends the ATTENTION_BUTTON and
 * ATTENTION_BUTTON_DETAIL broadcasts.
 */
package com.belvaza.bbs.adapter;

import android.content.Intent;

import com.drarara.qhus.R;
import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

class CancelAttentionCallback implements FollowRequest.FollowRequestCallback {

	final AttentionButtonClickListener parent;

	CancelAttentionCallback(AttentionButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(DefaultResResult result) {
		// Nothing changes when the result flag is false, and the start and finish hooks are empty.
		if (result.isResult_()) {
			parent.adapter.infoWidget.setAttentionText(parent.adapter.getContext()
					.getString(R.string.already_attention_button));
			parent.adapter.infoWidget.getAttentionButton().setTextColor(
					parent.adapter.getContext().getResources()
							.getColor(R.color.attention_already_text_color));
			parent.adapter.infoWidget.getAttentionButton().setBackgroundResource(
					R.drawable.btn_small_disenabled);
			parent.adapter.preference.setAttentionState("cancel");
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
