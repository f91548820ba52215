/*
 * Click handler that runs the confession wall activity's post permission check, passing false as
 * its argument.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BbsConfessionWallActivity activity;
    
    RefreshClickListener(BbsConfessionWallActivity bbsConfessionWallActivity) {
        activity = bbsConfessionWallActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.checkPostPermission(false);
    }
}
