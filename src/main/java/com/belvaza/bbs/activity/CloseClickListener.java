/*
 * Click handler that closes the confession wall screen by finishing the activity it was built
 * with.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BbsConfessionWallActivity activity;
    
    CloseClickListener(BbsConfessionWallActivity bbsConfessionWallActivity) {
        activity = bbsConfessionWallActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
