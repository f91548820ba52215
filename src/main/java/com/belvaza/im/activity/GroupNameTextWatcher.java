/*
 * Caps a group-name field at 10 characters. After each edit, any text past the limit is cut, the
 * cursor is put back at the end, and the activity shows a warning toast.
 */
package com.belvaza.im.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 群名称输入：超过 10 个字符时截断并提示
 */
class GroupNameTextWatcher implements TextWatcher {

	private static final int MAX_LENGTH = 10;

	final CgroupOperateActivity activity;
	final EditText editText;

	GroupNameTextWatcher(CgroupOperateActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: pasting 13 characters deletes positions 10 to 12 and leaves 10. The delete
		// fires this watcher again, but the length is then 10, so this branch is skipped.
		if (s.length() > MAX_LENGTH) {
			s.delete(MAX_LENGTH, s.length());
			// The old cursor may lie past the shortened text, so it is moved to the new end.
			editText.setSelection(MAX_LENGTH);
			activity.showToastMessage("群组名不能超过10个字符!");
		}
	}
}
