/*
 * Receives the path posted by LoginAvatarFetchRunnable and loads it as a circular image into the
 * avatar view, with the default avatar as placeholder.
 */
package com.belvaza.basebusiness.activity;

import android.os.Handler;
import android.os.Message;

import com.drarara.qhus.R;
import com.belvaza.utils.ImageLoader;

class LoginAvatarHandler extends Handler {

    final LoginAndRegistActivity activity;

    LoginAvatarHandler(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // String.valueOf turns a null obj into the text "null" rather than throwing.
        String avatarUrl = String.valueOf(msg.obj);
        // Skipped while the activity is finishing, so no load targets a closing screen.
        if(!activity.isFinishing()) {
            ImageLoader.load(activity.activity, avatarUrl).circle(true).placeholder(R.drawable.icon_default_avathor).into(activity.avatarView);
        }
    }
}
