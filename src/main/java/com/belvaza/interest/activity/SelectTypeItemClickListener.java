/*
 * Marks the tapped grid position as selected in the adapter and redraws the grid, then lets the
 * activity update its next button.
 */
package com.belvaza.interest.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectTypeItemClickListener implements AdapterView.OnItemClickListener {
    final InterestSelectTypeActivity activity;

    SelectTypeItemClickListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {

        activity.adapter.setSelectedPosition(pos);
        activity.adapter.notifyDataSetChanged();

        activity.updateNextButton();
    }
}
