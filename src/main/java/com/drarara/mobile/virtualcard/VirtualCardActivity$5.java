/*
 * Cancel button of the stop-card dialog, which only dismisses the dialog without calling the
 * stop-card flow.
 */
package com.drarara.mobile.virtualcard;

import android.view.View;

class VirtualCardActivity$5 implements View.OnClickListener {
    final VirtualCardActivity this$0;

    VirtualCardActivity$5(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        this.this$0.mStopVirtualCardDialogBuilder.dismiss();
    }
}
