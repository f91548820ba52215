/*
 * Shows the post-note pop tip and then turns its preference off with
 * setOverrideChoosesCrop(false).
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.support.UserPreferences;
import com.belvaza.utils.PopWindowTipsUtil;

class PopTipRunnable
        implements Runnable {

    final BbsPostNoteActivity activity;
    final UserPreferences loadingHelper;

    PopTipRunnable(BbsPostNoteActivity activity, UserPreferences loadingHelper) {
        this.activity = activity;
        this.loadingHelper = loadingHelper;
    }

    @Override
    public void run() {
        this.activity.popTip.show();
        this.loadingHelper.setOverrideChoosesCrop(false);
    }
}
