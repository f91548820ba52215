/*
 * When SignSuccessDialog is dismissed, uploads the chosen mood if one was picked, using the
 * selected view's tag parsed as an int.
 */
package com.belvaza.basebusiness.dialog;

import android.content.DialogInterface;
import android.view.View;

class MoodDismissListener implements DialogInterface.OnDismissListener {
    final SignSuccessDialog dialog;

    MoodDismissListener(SignSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //如果有选中的表情
        if (!(this.dialog.selectedMoodId == View.NO_ID)) {
            Object tag = this.dialog.findViewById(this.dialog.selectedMoodId).getTag();
            // The tag must be numeric text or parseInt throws.
            int postion = Integer.parseInt(String.valueOf(tag));
            this.dialog.submitMood(postion);
        }
    }
}
