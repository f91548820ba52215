/*
 * Click handler the adapter receives as its more-click listener. Each click requests the user's
 * circles again for the current page counter.
 */
package com.belvaza.interest.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FragmentInterest owner;

    RetryClickListener(final FragmentInterest fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadMyInterests();
    }
}
