/*
 * Watches the chat input so that text typed or pasted into an empty field leaves the cursor at its
 * end, and warns when the text exceeds the activity's maxLength without truncating it.
 */
package com.belvaza.im.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 用于实时监听输入框内的输入变化
 */
class ChatInputWatcher implements TextWatcher {

	final BaseChatActivity activity;

	/**
	 * Set in beforeTextChanged when the field was empty; for example, pasting "hello" into an
	 * empty field then moves the cursor to position 5.
	 */
	boolean suppressNextChange;

	ChatInputWatcher(BaseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s.toString()) && suppressNextChange) {
			int textSize = s.toString().length();
			activity.inputEditText.setSelection(textSize);
			suppressNextChange = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		if (TextUtils.isEmpty(s.toString())) {

			suppressNextChange = true;
		} else {
			suppressNextChange = false;
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(s) && s.toString().length() > activity.maxLength) {
			activity.showToastMessage("超过最大字数限制啦");
		}
	}
}
