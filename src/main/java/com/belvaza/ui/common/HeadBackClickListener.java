/*
 * Header back click: runs any listener set through setHeadBackClickListener, then finishes the
 * activity unless headTitleBackClick returns true.
 */
package com.belvaza.ui.common;

import android.view.View;

class HeadBackClickListener implements View.OnClickListener {
	
	final AppBaseActivity activity;
	
	HeadBackClickListener(AppBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (null != activity.mHeadBackClick) activity.mHeadBackClick.onClick(v);
		if(!activity.headTitleBackClick()){
			activity.finishActivity();
		}
	}

}
