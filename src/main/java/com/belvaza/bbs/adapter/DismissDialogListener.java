/*
 * The other button of the adapter's dialog only dismisses confirmDialog and sends no request.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final HomePageAdapter adapter;

	DismissDialogListener(HomePageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.confirmDialog.dismiss();
	}
}
