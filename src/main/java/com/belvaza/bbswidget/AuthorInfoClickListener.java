/*
 * Click handler that opens the school details screen for the school id fixed at construction,
 * using the author info view's context to start it.
 */
package com.belvaza.bbswidget;

import android.view.View;

import com.belvaza.bbs.activity.SchoolDetailsActivity;

class AuthorInfoClickListener implements View.OnClickListener {

    final AuthorInfoView authorInfoView;

    final long schoolId;

    AuthorInfoClickListener(final AuthorInfoView authorInfoView, long schoolId) {
        this.authorInfoView = authorInfoView;
        this.schoolId = schoolId;
    }

    @Override
    public void onClick(View v) {
        SchoolDetailsActivity.start(authorInfoView.getContext(), schoolId);
    }
}
