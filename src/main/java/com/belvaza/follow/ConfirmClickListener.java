/*
 * Click handler for the confirm button: it dismisses the owner's dialog first, then fires the
 * caller's onConfirm callback.
 */
package com.belvaza.follow;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final UnfollowDialog owner;
	final UnfollowDialog.ConfirmListener listener;

	 ConfirmClickListener(UnfollowDialog owner, UnfollowDialog.ConfirmListener listener){
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		listener.onConfirm();
	}
}
