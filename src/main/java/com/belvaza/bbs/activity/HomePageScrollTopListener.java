/*
 * Click listener that smoothly scrolls the home page list back to its first item.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class HomePageScrollTopListener implements View.OnClickListener {

    final HomePageActivity activity;

    HomePageScrollTopListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.listView.smoothScrollToPosition(0);
    }


}
