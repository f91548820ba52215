/*
 * Click listener that closes the confession posting screen by finishing the activity it was built
 * with.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class ConfessionCloseListener implements View.OnClickListener {

    final BbsPostConfessionActivity activity;

    ConfessionCloseListener(BbsPostConfessionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }


}
