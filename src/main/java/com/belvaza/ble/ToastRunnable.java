/*
 * Shows one toast with the helper's context; BLEHelper posts it to its handler, so it runs on that
 * looper thread.
 */
package com.belvaza.ble;

import com.belvaza.ui.widget.ToastUtils;

class ToastRunnable implements Runnable {
    final BLEHelper helper;
    final String content;

    ToastRunnable(BLEHelper helper, String content) {
        this.helper = helper;
        this.content = content;
    }

    @Override
    public void run() {
        ToastUtils.showToast(helper.context, content);
    }
}
