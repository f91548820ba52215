/*
 * Header title click that forwards to the listener given to setHeadTitleClickListener and does
 * nothing when none was set.
 */
package com.belvaza.ui.common;

import android.view.View;

class HeadTitleClickListener implements View.OnClickListener {
	
	final AppBaseActivity activity;
	
	HeadTitleClickListener(AppBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(null != activity.mHeadTitleClick) activity.mHeadTitleClick.onClick(v);
	}

}
