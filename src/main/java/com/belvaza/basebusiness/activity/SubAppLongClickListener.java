/*
 * Long-press handler for sub-app items. It opens the popup activity for the pressed app and passes
 * the pressed view along.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

import com.belvaza.basebusiness.adapter.SubAppAdapter;
import com.belvaza.rest.entities.index.SubApp;

class SubAppLongClickListener implements SubAppAdapter.OnSubAppLongClickListener {

	private final SubAppActivity activity;

	SubAppLongClickListener(SubAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(View view, SubApp app) {
		SubAppOnLongCllickPopwindowActivity.start(this.activity, app, view);
	}
}
