package com.belvaza.interest.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvaza.ui.widget.ToastUtils;

/**
 * An empty reason shows a toast and leaves the dialog open. Otherwise the listener gets the reason
 * and the dialog closes.
 */
class ConfirmRefuseClickListener implements View.OnClickListener{
    final ApplyRefuseDialog owner;
    final EditText reasonText;

    ConfirmRefuseClickListener(ApplyRefuseDialog dialog, EditText editText) {
        this.owner = dialog;
        this.reasonText = editText;
    }

    @Override
    public void onClick(View v) {
        String reason = reasonText.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(owner.context, "请输入拒绝理由");
        } else {
            if (owner.listener != null) {
                owner.listener.onRefuse(reason);
            }
            owner.dialog.dismiss();
        }
    }
}
