/*
 * Lets a circle's header image be replaced: each tap creates a HeadImageUploader on the widget's
 * context and shows its picker dialog. InterestHomeInfoWidget attaches it only when userType is 1.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.business.HeadImageUploader;

class InterestHeaderClickListener implements View.OnClickListener {

    final InterestHomeInfoWidget widget;

    InterestHeaderClickListener(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    public void onClick(View v) {
        HeadImageUploader imageUploader = new HeadImageUploader(widget.getContext());
        imageUploader.showPickerDialog();
    }
}
