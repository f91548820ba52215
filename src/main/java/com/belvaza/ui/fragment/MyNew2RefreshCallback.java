/*
 * FourSquareLoader callback for FragmentMyNew2. When loading completes, the four-square view
 * rebinds its data.
 */
package com.belvaza.ui.fragment;

import com.belvaza.basebusiness.business.FourSquareLoader;

/** Redraws the four-square block once its configuration has loaded. */
class MyNew2RefreshCallback implements FourSquareLoader.SimpleCallback {
    final FragmentMyNew2 fragment;

    MyNew2RefreshCallback(FragmentMyNew2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        // If the view is not built or has been released, completion redraws nothing.
        if (fragment.foursquareView != null) {
            fragment.foursquareView.bindData();
        }
    }
}
