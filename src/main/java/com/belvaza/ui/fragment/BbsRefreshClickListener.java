/*
 * A refresh click only works when a callback is set. It notifies that callback. If the school tab
 * is not created yet, it also posts a switch to tab 3 after 100 ms.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.view.View;

class BbsRefreshClickListener implements View.OnClickListener {
    final FragmentBbs fragment;
    BbsRefreshClickListener(FragmentBbs fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) {
            if (!fragment.isSchoolTabCreated()) {
                new Handler().postDelayed(new DelayedSelectTabRunnable(this), 100);
            }
            fragment.callback.onBbsRefresh();
        }
    }
}
