/*
 * Runs after a login started from HuanXinAccountCallback succeeds, and repeats the
 * already-logged-in steps of loginHuanXin: register the receiver, then fetch greetings.
 */
package com.belvaza.imnew;

import com.zz.it.kefu_huanxin.KefuEventListener;

class HuanXinLoginCallback implements KefuEventListener.KefuCallback {

    final HuanXinAccountCallback owner;

    HuanXinLoginCallback(HuanXinAccountCallback huanXinAccountCallback) {
        this.owner = huanXinAccountCallback;
    }

    @Override
    public void onSuccess() {
        HxChatNotifier.getInstance().registerReceiver();
        HuanXinLoginHelper.fetchGreetings();
    }

}
