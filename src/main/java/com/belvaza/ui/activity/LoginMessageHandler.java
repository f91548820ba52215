/*
 * Handler that shows each message's obj as a toast on LoginActivityNew; String.valueOf turns a
 * null obj into the text "null".
 */
package com.belvaza.ui.activity;

import android.os.Handler;
import android.os.Message;

class LoginMessageHandler extends Handler {
    final LoginActivityNew activity;

    LoginMessageHandler(LoginActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.showToastMessage(String.valueOf(msg.obj));
    }
}
