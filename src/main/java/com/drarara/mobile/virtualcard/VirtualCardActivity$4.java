/*
 * Confirm button of the stop-card dialog: it dismisses the dialog first and then runs the
 * activity's stop-card flow.
 */
package com.drarara.mobile.virtualcard;

import android.view.View;

class VirtualCardActivity$4 implements View.OnClickListener {
    final VirtualCardActivity this$0;

    VirtualCardActivity$4(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        this.this$0.mStopVirtualCardDialogBuilder.dismiss();
        this.this$0.doStopVirtualCard();
    }
}
