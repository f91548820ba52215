/*
 * Click handler whose only work is asking the activity to apply its default pay way through
 * setDefaultPayWay.
 */
package com.drarara.mobile.virtualcard;

import android.view.View;

class VirtualCardActivity$9 implements View.OnClickListener {
    final VirtualCardActivity this$0;

    VirtualCardActivity$9(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        this.this$0.setDefaultPayWay();
    }
}
