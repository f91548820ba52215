/*
 * Click handler that sets the activity's schoolNameEdit to an empty string, discarding the current
 * school search input.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final Register_SelectSchool1Activity activity;

    ClearSearchClickListener(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.schoolNameEdit.setText("");
    }
}
