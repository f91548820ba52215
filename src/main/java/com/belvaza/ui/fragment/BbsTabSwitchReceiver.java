/*
 * Switches the bbs fragment to the tab index carried in a broadcast's BUNDLE_KEY_CURRENT_ITEM
 * extra.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BbsTabSwitchReceiver extends BroadcastReceiver {
    private final FragmentBbs fragment;
    BbsTabSwitchReceiver(FragmentBbs fragment) { this.fragment = fragment; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("BUNDLE_KEY_CURRENT_ITEM")) {
            int next = intent.getIntExtra("BUNDLE_KEY_CURRENT_ITEM", 0);
            // Indexes past the last menu title are dropped. For example, with 4 titles an index of
            // 4 is ignored and 3 is applied.
            if (next <= fragment.menuTitles.length-1) {
                fragment.setCurrentTab(next);
            }
        }
    }
}
