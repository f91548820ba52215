/*
 * Finishes the publishing activity once the score toast shown by PublishCallback is dismissed.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.ui.widget.CreditToast;

class ScoreDialogCallback
        implements CreditToast.DismissCallback {

    final PublishCallback publisher;

    ScoreDialogCallback(PublishCallback publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onDismiss() {
        this.publisher.activity.finish();
    }
}
