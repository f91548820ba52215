/*
 * Click handler that finishes the object held in InterestOthersListActivty's activity field,
 * rather than InterestOthersListActivty itself.
 */
package com.belvaza.interest.activity;

import android.view.View;

class OthersListBackListener implements View.OnClickListener {
    final InterestOthersListActivty activity;

    OthersListBackListener(InterestOthersListActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }

}
