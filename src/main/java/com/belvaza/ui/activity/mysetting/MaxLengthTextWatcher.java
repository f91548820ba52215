/*
 * Text watcher that caps the nickname field at maxLength characters by deleting the overflow just
 * before the cursor and showing a toast with the limit.
 */
package com.belvaza.ui.activity.mysetting;

import android.text.Editable;
import android.text.TextWatcher;

class MaxLengthTextWatcher implements TextWatcher {
    final ModifyNickNameActivity activity;
    final int maxLength;

    MaxLengthTextWatcher(ModifyNickNameActivity modifynickname, int i) {
        activity = modifynickname;
        maxLength = i;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Example: with maxLength 10, text 13 characters long and the cursor at 13, the overflow
        // is 3, so delete(10, 13) removes the three newest characters.
        int l = activity.suggestEdit.getText().toString().length() - maxLength;
        if (l > 0) {
            i = activity.suggestEdit.getSelectionStart();
            activity.suggestEdit.getText().delete(i - l, i);
            activity.showToastMessage((new StringBuilder()).append("不要超过").append(maxLength).append("个字符哟").toString());
        }
    }
}
