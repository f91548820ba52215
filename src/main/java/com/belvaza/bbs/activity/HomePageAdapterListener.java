/*
 * Lets the home page adapter drive its activity: a refresh request reloads the list, and crossing
 * the adapter's threshold shows or hides the activity's progress bar.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.belvaza.bbs.adapter.HomePageAdapter;

class HomePageAdapterListener implements HomePageAdapter.HeightListener {

    final HomePageActivity activity;

    HomePageAdapterListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        this.activity.reloadList();
    }

    public void onOverThreshold(boolean over) {
        this.activity.progressBar.setVisibility(over ? View.VISIBLE : View.GONE);
    }


}
