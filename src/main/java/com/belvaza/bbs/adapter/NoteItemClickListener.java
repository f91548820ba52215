/*
 * Opens BbsNoteDetailActivity for the diary item captured when its row was bound. It passes the
 * item's id as bbsId and from as 2, and starts the activity through AppUtils.startActivity.
 */
package com.belvaza.bbs.adapter;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

/**
 * 日记项点击监听器
 */
class NoteItemClickListener implements View.OnClickListener {

	final HomePageAdapter adapter;

	final BbsInfoResult info;

	NoteItemClickListener(HomePageAdapter adapter,BbsInfoResult info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.getContext(), BbsNoteDetailActivity.class);
		intent.putExtra("bbsId", info.getId());
		intent.putExtra("from", 2);
		AppUtils.startActivity(adapter.getContext(), intent);
	}
}
