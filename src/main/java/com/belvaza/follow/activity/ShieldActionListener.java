/*
 * Carries out the more-actions dialog choices for one post. Report, shield post and shield author
 * each use a new BbsShieldHelper bound to the list activity. Delete, cancel and dismiss do
 * nothing.
 */
package com.belvaza.follow.activity;

import com.belvaza.bbs.business.BbsShieldHelper;
import com.belvaza.interest.dialog.BbsMoreDialog;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class ShieldActionListener extends BbsMoreDialog.ActionListener {

	final BbsInfoResult bbsInfo;
	final MyFollowListActivity owner;

	ShieldActionListener(MyFollowListActivity owner, BbsInfoResult bbsInfo) {
		super();
		this.owner = owner;
		this.bbsInfo = bbsInfo;
	}

	@Override
	public void onReport() {
		BbsShieldHelper request = new BbsShieldHelper(owner);
		request.report(Long.valueOf(bbsInfo.getId()));
	}
	@Override
	public void onShieldBbs() {
		BbsShieldHelper shieldRequest = new BbsShieldHelper(owner);
		shieldRequest.shieldBbs(bbsInfo.getId());
	}
	@Override
	public void onShieldUser() {
		BbsShieldHelper shieldRequest = new BbsShieldHelper(owner);
		// Shielding a user passes the post id along with the author id.
		shieldRequest.shieldUser(bbsInfo.getUserId(),bbsInfo.getId());
	}
	@Override
	public void onDelete() {
	}
	@Override
	public void onCancel() {


	}
	@Override
	protected void onDismiss() {

	}
}
