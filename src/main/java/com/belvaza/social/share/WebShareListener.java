/*
 * Receives the library's events for web-page shares built by shareWebPage, whichever of the three
 * web-share methods staged them, and posts the matching notifier to the owner's UI thread; onStart
 * does nothing.
 */
package com.belvaza.social.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class WebShareListener implements UMShareListener {
    final AbstractShare owner;

    WebShareListener(AbstractShare owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Checked now, but the notifier reads owner.callback again when it runs, so a later share
        // call can change which listener is told.
        if (owner.callback != null) {
            owner.activity.runOnUiThread( new WebSuccessNotifier(this) );
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if (owner.callback != null) {
            owner.activity.runOnUiThread( new WebErrorNotifier(this) );
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (owner.callback != null) {
            owner.activity.runOnUiThread(new WebCancelNotifier(this));
        }
    }
}
