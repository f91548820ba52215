/*
 * Opens the home page of one user listed in the admire results when that user's view is tapped,
 * using the widget's context.
 */
package com.belvaza.bbs.widget;

import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.model.AdmireResult;

class AdmireUserClickListener implements View.OnClickListener {
    final BbsAdmireWidget widget;

    final AdmireResult.AdmireUserInfo info;

    AdmireUserClickListener(BbsAdmireWidget widget,
            AdmireResult.AdmireUserInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override public void onClick(View v) {
        HomePageActivity.start(widget.getContext(),info.getUserId());
    }
}
