package com.belvaza.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * List item handler that passes the tapped position to chooseSchool. The id argument is ignored,
 * so the position must index the list the activity is showing.
 */
class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final Register_SelectSchool1Activity activity;

    SchoolItemClickListener(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.chooseSchool(position);
    }
}
