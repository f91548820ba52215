/*
 * Runs a friend search with the current search box text when the search button is clicked.
 */
package com.belvaza.im.activity;

import android.view.View;

class FriendSearchButtonClickListener implements View.OnClickListener {

	final FriendSearchActivity activity;

	FriendSearchButtonClickListener(FriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {// 搜索框中的“搜索”
		String keyword = activity.searchView.getEditText().getText().toString();// 取值框中的文字
		activity.search(keyword);// 点击后进行查找
	}
}
