/*
 * Handler that closes the unbind screen's progress dialog and shows message.obj as a toast; a null
 * obj shows "null" because of String.valueOf.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Handler;
import android.os.Message;

class UnbindMessageHandler extends Handler {
    final EcardUnbindActivity activity;

    UnbindMessageHandler(EcardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.closeProgressDialog();
        activity.showToastMessage(String.valueOf(message.obj));
    }
}
