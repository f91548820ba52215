/*
 * Filters the school list as the user types. Only onTextChanged acts, and the before and after
 * hooks are empty.
 */
package com.belvaza.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SchoolSearchTextWatcher implements TextWatcher {
    final Register_SelectSchool1Activity activity;

    SchoolSearchTextWatcher(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text hides the location row, the cancel view and the clear button (8 is
        // View.GONE), then refreshes without touching searchResults.
        if (TextUtils.isEmpty(s)) {
            this.activity.locationLayout.setVisibility(8);
            this.activity.cancelView.setVisibility(8);
            this.activity.clearButton.setVisibility(8);
            this.activity.refreshList();
            return;
        }
        // Non-empty text keeps the location row hidden and shows cancel and clear (0 is
        // View.VISIBLE). It stores the filterSchools result for the new text before refreshing.
        this.activity.locationLayout.setVisibility(8);
        this.activity.cancelView.setVisibility(0);
        this.activity.clearButton.setVisibility(0);
        this.activity.searchResults = this.activity.filterSchools(s.toString());
        this.activity.refreshList();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
