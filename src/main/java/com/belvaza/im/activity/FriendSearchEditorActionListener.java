/*
 * Runs a friend search with the current search box text when the keyboard's done action fires.
 * Other actions are ignored.
 */
package com.belvaza.im.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FriendSearchEditorActionListener implements TextView.OnEditorActionListener {

	final FriendSearchActivity activity;

	FriendSearchEditorActionListener(FriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {// 点击键盘上的“完成”
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String keyword = activity.searchView.getEditText().getText().toString();
			activity.search(keyword);
		}
		// Returning false leaves the action unconsumed, so the default editor handling still
		// applies.
		return false;
	}

}
