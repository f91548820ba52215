/*
 * Click handler for the network settings cancel button; it closes the owner's dialog without
 * saving anything.
 */
package com.belvaza.ui.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final NetworkConfigHelper owner;

	CancelClickListener(NetworkConfigHelper o) {
		this.owner = o;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
