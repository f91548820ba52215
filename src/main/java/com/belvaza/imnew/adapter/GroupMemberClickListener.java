package com.belvaza.imnew.adapter;

import android.view.View;

/**
 * 群组的点击
 * 
 */
class GroupMemberClickListener implements View.OnClickListener {

	/**
	 * Forwards row clicks to the listener set on the adapter; nothing happens while none is set.
	 */
	@Override
	public void onClick(View view) {

		if (owner.itemClickListener != null)
			owner.itemClickListener.onClick(view);
	}

	/**
	 * the Constructor
	 * 
	 * @param group
	 *            the member adapter
	 */
	GroupMemberClickListener(final GroupMemberAdapter group) {
		super();
		owner = group;
	}

	/** the member adapter. */
	final GroupMemberAdapter owner;
}
