/*
 * Handler for EcardBindActivity. On any message, whatever its contents, it shows bindEcardLayout
 * and hides progressBar, which ends the loading state of the bind form.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EcardBindHandler extends Handler {
    final EcardBindActivity activity;

    EcardBindHandler(EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.bindEcardLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);

    }
}
