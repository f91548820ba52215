/*
 * Broadcast receiver for the ATTENTION_SCHOOL_DATA_FRAGMENT_JOB_URL action. It stores the
 * mFragmentJobUrl extra in the activity's static discoverUrl, and when that URL is non-empty and
 * the discover fragment exists, it retitles the fragment and loads the page.
 */
package com.belvaza.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class IndexJobUrlReceiver extends BroadcastReceiver {

    final IndexActivity activity;

    IndexJobUrlReceiver(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ATTENTION_SCHOOL_DATA_FRAGMENT_JOB_URL")) {
            // The URL is stored even when it is empty or the fragment is still null, so later code
            // can read the latest value.
            IndexActivity.discoverUrl = intent.getStringExtra("mFragmentJobUrl");
            if (!TextUtils.isEmpty(IndexActivity.discoverUrl) && activity.discoverFragment != null) {
                activity.discoverFragment.setPageTitle("发现");
                activity.discoverFragment.setUrl(IndexActivity.discoverUrl);
                activity.discoverFragment.loadPage();
            }
        }
    }
}
