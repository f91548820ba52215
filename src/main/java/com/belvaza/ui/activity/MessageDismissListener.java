package com.belvaza.ui.activity;

import android.view.View;

/**
 * Button handler that dismisses the bindSuccessDialog of MessageLoginAndRegistActivity and does
 * nothing else itself.
 */
class MessageDismissListener implements View.OnClickListener {
    final MessageLoginAndRegistActivity activity;

    MessageDismissListener(MessageLoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.bindSuccessDialog.dismiss();
    }
}
