/*
 * Lets a circle's cover image be replaced: each tap creates a CoverImageUploader on the widget's
 * context and shows its picker dialog. InterestHomeInfoWidget attaches it only when userType is 1.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.business.CoverImageUploader;

class InterestCoverClickListener implements View.OnClickListener {

    final InterestHomeInfoWidget widget;

    InterestCoverClickListener(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    public void onClick(View v) {
        CoverImageUploader imageUploader = new CoverImageUploader(widget.getContext());
        imageUploader.showPickerDialog();
    }
}
