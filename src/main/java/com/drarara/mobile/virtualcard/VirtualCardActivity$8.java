/*
 * Close button of the UnionPay pay-way dialog; it dismisses the dialog and does not change the
 * selected pay way.
 */
package com.drarara.mobile.virtualcard;

import android.view.View;

class VirtualCardActivity$8 implements View.OnClickListener {
    final VirtualCardActivity this$0;

    VirtualCardActivity$8(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        this.this$0.dialogUnionpayWay.dismiss();
    }
}
