/*
 * Click listener that marks the female option as selected. It shows the pink girl icon with the
 * text_44 label colour, switches the male option to the grey boy icon with the text_99 colour, and
 * sets the activity's isFemale flag to true. Every click produces the same state, so clicking
 * again changes nothing.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;

class IndexGenderSelectListener implements View.OnClickListener {

    final IndexActivity activity;

    final ImageView femaleIcon;

    final TextView femaleLabel;

    final ImageView maleIcon;

    final TextView maleLabel;

    IndexGenderSelectListener(IndexActivity activity,
                              ImageView femaleIcon,
                              TextView femaleLabel,
                              ImageView maleIcon,
                              TextView maleLabel) {
        this.activity = activity;
        this.femaleIcon = femaleIcon;
        this.femaleLabel = femaleLabel;
        this.maleIcon = maleIcon;
        this.maleLabel = maleLabel;
    }

    @Override
    public void onClick(View v) {
        femaleIcon.setImageDrawable(
                activity.getResources().getDrawable(R.drawable.icon_girl_pink)
        );
        femaleLabel.setTextColor(activity.getResources().getColor(R.color.text_44));
        maleIcon.setImageDrawable(
                activity.getResources().getDrawable(R.drawable.icon_boy_grey)
        );
        maleLabel.setTextColor(activity.getResources().getColor(R.color.text_99));
        // This listener only ever sets the flag to true; nothing here clears it.
        activity.isFemale = true;
    }
}
