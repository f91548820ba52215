/*
 * Shrinks the adapter's cover image back to its base height after a pull, one step per run,
 * reposting itself on its Handler until it gets there.
 */
package com.belvaza.bbs.adapter;

import android.os.Handler;
import android.view.ViewGroup;

class HeaderShrinkRunnable implements Runnable {
    final SchoolDetailsAdapter adapter;
    final Handler handler;

    HeaderShrinkRunnable(SchoolDetailsAdapter adapter, Handler handler) {
        this.adapter = adapter;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (adapter.headView != null && adapter.headView.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = adapter.headView.getLayoutParams();
            // Each step removes a fifteenth of the current height: with a base of 300, 450 becomes
            // 420 and then 392. A head below the base is raised to the base at once.
            int t = params.height / 15;
            params.height -= t;
            if (params.height < adapter.headImageHeight) {
                params.height = adapter.headImageHeight;
            }
            adapter.headView.setLayoutParams(params);
            if (params.height > adapter.headImageHeight) {
                handler.post(this);
            }
        }
    }
}
