/*
 * Click handler that empties the activity's schoolNameEdit field, wiping any typed search text
 * with a single tap.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final Register_SelectSchool1Activity activity;

    ClearInputClickListener(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.schoolNameEdit.setText("");
    }
}
