/*
 * Header setting click that forwards to the listener given to setHeadTitleSetClickListener and
 * does nothing when none was set.
 */
package com.belvaza.ui.common;

import android.view.View;

class HeadSetClickListener implements View.OnClickListener {
	
	final AppBaseActivity activity;
	
	HeadSetClickListener(AppBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(null != activity.mHead_setClickListener) activity.mHead_setClickListener.onClick(v);
	}

}
