/*
 * Touching an empty part of the member grid restores the full member list and leaves delete mode;
 * returning false leaves the touch unconsumed.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.MyGridView;

class CgroupOperateGridListener implements
		MyGridView.OnEmptyAreaTouchListener {

	final CgroupOperateActivity activity;

	CgroupOperateGridListener(CgroupOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEmptyAreaTouch() {
		activity.memberAdapter.setItems(activity.members);
		activity.memberAdapter.setDeleteMode(false);
		return false;
	}

}
