/*
 * Runs on the given Looper and closes its PhotoActivity when a message whose what is 1 arrives;
 * any other message is ignored.
 */
package com.belvaza.ui.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PhotoHandler extends Handler {

    final PhotoActivity activity;

    PhotoHandler(PhotoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.exit();
        }
    }
}
