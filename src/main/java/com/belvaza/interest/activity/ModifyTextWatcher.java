/*
 * Caps an EditText at maxLength characters by trimming after each change and showing a toast with
 * the limit.
 */
package com.belvaza.interest.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class ModifyTextWatcher implements TextWatcher {
	final InterestCircleModifyActivity activity;
	final EditText text;
	final int maxLength;
	
	ModifyTextWatcher(InterestCircleModifyActivity activity, EditText text, int maxLength) {
		this.activity=activity;
		this.text=text;
		this.maxLength=maxLength;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 超出最大长度时删除光标前多出的字符
		if (text.getText().toString().length() - maxLength > 0) {
            // Deletes the overflow just before the cursor; e.g. maxLength 10, length 13 and cursor
            // at 13 deletes 10 to 13, leaving 10 characters.
            int selEndIndex = text.getSelectionStart();
            int number = text.getText().toString().length() 
					- maxLength;
            text.getText().delete(selEndIndex - number, selEndIndex);
            activity.showToast("" + maxLength + "");
        }
	}
	
}
