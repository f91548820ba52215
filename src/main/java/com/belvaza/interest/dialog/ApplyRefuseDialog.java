package com.belvaza.interest.dialog;

import android.content.Context;
import android.widget.EditText;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.MyDialog;

/**
 * Asks for a reason when refusing an application. The dialog is built on first show and reused
 * afterwards, so text typed earlier stays in the field.
 */
public class ApplyRefuseDialog {
    MyDialog dialog;
    Context context;

    ApplyResultListener listener;

    public ApplyRefuseDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new MyDialog(context);
            dialog.setCustomLayout(context, R.layout.interest_dialog_apply_refuse);
            final EditText reasonText = (EditText) dialog.findViewById(R.id.tv_reason);

            // The positive button is Cancel and the negative button confirms the refusal.
            dialog.setPositiveButton("取消", new CancelClickListener(this));

            dialog.setNegativeButton("确认拒绝", new ConfirmRefuseClickListener(this, reasonText));
        }
        dialog.show();
    }

    public void setApplyResultListener(ApplyResultListener listener) {
        this.listener = listener;
    }

    public interface ApplyResultListener {
        void onRefuse(String reason);
    }
}
