/*
 * Click handler for WXCataLogGroupActivity that launches WXCgroupCreateyActivity through its
 * static start method.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class WXCataLogGroupCreateClickListener implements View.OnClickListener {
    final WXCataLogGroupActivity activity;

    WXCataLogGroupCreateClickListener(WXCataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WXCgroupCreateyActivity.start(this.activity);
    }
}
