package com.belvaza.ecard.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 卡密码输入变化时刷新提交按钮状态
 */
final class PasswordTextWatcher implements TextWatcher {

	final AddCampusCardActivity activity;

	PasswordTextWatcher(AddCampusCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitState();
	}
}
