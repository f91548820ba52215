package com.belvaza.ui.activity.ecard;

import android.view.View;

/** The title bar's "scan the card" entry: checks the camera permission and starts the card scan. */
class HeadTitleClickListener implements View.OnClickListener {
    final EcardBindActivity activity;

    HeadTitleClickListener(EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkCameraPermission();
    }
}
