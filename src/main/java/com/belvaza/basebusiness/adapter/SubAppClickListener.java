/*
 * Opens the tapped sub-app through HomeAppLauncher, then redraws the whole adapter 2000 ms later
 * so the badges are worked out again.
 */
package com.belvaza.basebusiness.adapter;

import android.os.Handler;
import android.view.View;

import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.fragment.HomeAppLauncher;

class SubAppClickListener implements View.OnClickListener {
    final SubAppAdapter outer;
    final SubApp subApp;

    SubAppClickListener(SubAppAdapter outer, SubApp subApp) {
        this.outer = outer;
        this.subApp = subApp;
    }

    @Override
    public void onClick(View v) {
        new HomeAppLauncher(outer.context).onAppClick(subApp);
        new Handler().postDelayed(new ClickRefreshRunnable(this), 2000);

    }
}
