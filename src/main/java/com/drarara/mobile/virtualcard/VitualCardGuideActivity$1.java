/*
 * Back button in the guide screen's title bar; it simply finishes the guide activity.
 */
package com.drarara.mobile.virtualcard;

import android.view.View;

class VitualCardGuideActivity$1 implements View.OnClickListener {
    final VitualCardGuideActivity this$0;

    VitualCardGuideActivity$1(VitualCardGuideActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.finish();
    }
}
