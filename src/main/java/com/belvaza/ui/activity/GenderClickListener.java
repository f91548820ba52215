/*
 * Click handler that marks the boy option as chosen on IndexActivity. It shows the blue boy icon
 * with dark text, greys out the girl icon and text, and records the choice in isFemale.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;

class GenderClickListener implements View.OnClickListener {
    final IndexActivity activity;
    /**
     * The four views are passed in, so one listener can restyle both options whichever view was
     * clicked.
     */
    final ImageView boyIcon;
    final TextView boyText;
    final ImageView girlIcon;
    final TextView girlText;

    GenderClickListener(IndexActivity activity, ImageView imageView, TextView textView, ImageView imageView2, TextView textView2) {
        this.activity = activity;
        this.boyIcon = imageView;
        this.boyText = textView;
        this.girlIcon = imageView2;
        this.girlText = textView2;
    }

    @Override
    public void onClick(View v) {
        this.boyIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_boy_blue));
        this.boyText.setTextColor(this.activity.getResources().getColor(R.color.text_44));
        this.girlIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_girl_grey));
        this.girlText.setTextColor(this.activity.getResources().getColor(R.color.text_99));
        // Only this flag holds the choice; the icons and colours serve display alone.
        this.activity.isFemale = false;
    }
}
