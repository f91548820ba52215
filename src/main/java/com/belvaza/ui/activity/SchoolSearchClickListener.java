/*
 * Click handler whose only action is to call noop on Register_SelectSchool1Activity; it changes
 * nothing else here.
 */
package com.belvaza.ui.activity;

import android.view.View;

class SchoolSearchClickListener implements View.OnClickListener {
    final Register_SelectSchool1Activity activity;

    SchoolSearchClickListener(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.noop();
    }
}
