/*
 * Broadcast receiver that removes from the activity's adapter every note whose id matches the long
 * extra BUNDLE_KEY_DELETE_BBS_ID, then invalidates the list. A missing extra or an id of 0 leaves
 * the list untouched.
 */
package com.belvaza.ui.activity.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsDeleteReceiver extends BroadcastReceiver {

    final BbsHomePageActivity activity;

    BbsDeleteReceiver(BbsHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("BUNDLE_KEY_DELETE_BBS_ID")) {
            long deleteBbsId = intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0);
            if (deleteBbsId != 0) {
                for (int index = 0; index < activity.adapter.getNotes().size(); index++) {
                    if (((BbsInfoResult) activity.adapter.getNotes().get(index)).getId() == deleteBbsId) {
                        activity.adapter.getNotes().remove(index);
                        // Steps back after a removal so the element shifted into this slot is also
                        // checked: with ids 5, 7, 7, 9 and target 7, both 7s are removed.
                        index--;
                    }
                }
                activity.adapter.notifyDataSetInvalidated();
            }
        }
    }
}
