/*
 * FourSquareLoader callback for FragmentMy. When loading completes, the four-square view rebinds
 * its data.
 */
package com.belvaza.ui.fragment;

import com.belvaza.basebusiness.business.FourSquareLoader;

/** Redraws the four-square block once its configuration has loaded. */
class MyRefreshCallback implements FourSquareLoader.SimpleCallback {
    final FragmentMy fragment;

    MyRefreshCallback(FragmentMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        // If the view does not exist, the completed load changes nothing on screen.
        if (fragment.foursquareView != null) {
            fragment.foursquareView.bindData();
        }
    }
}
