/*
 * Customer-service button handler for the recharge tip: closes the dialog, then opens
 * WXChatActivity's chat with a fixed target id.
 */
package com.belvaza.ecard.charge;

import android.view.View;

import com.belvaza.imnew.activity.WXChatActivity;

class RechargeTipServiceListener implements View.OnClickListener {

	final RechargeTipDialog owner;

	RechargeTipServiceListener(RechargeTipDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		WXChatActivity.startChat(owner.context, "66");
	}
}
