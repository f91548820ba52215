/*
 * Click handler that closes the owning unfollow dialog without notifying any confirm listener.
 */
package com.belvaza.follow;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final UnfollowDialog owner;

	 CancelClickListener(UnfollowDialog owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
