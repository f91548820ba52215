/*
 * When the customer-service event listener reports that it is ready, sets the application-wide
 * net-restored flag to true; the activity reference is not used.
 */
package com.belvaza.im.activity;

import com.belvaza.support.SystemApplication;
import com.zz.it.kefu_huanxin.KefuEventListener;

class KefuInitCallback implements KefuEventListener.KefuCallback {
    final ChatOnlineNewActivity activity;

    KefuInitCallback(ChatOnlineNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKefuReady() {
        SystemApplication.setNetRestored(true);
    }
}
