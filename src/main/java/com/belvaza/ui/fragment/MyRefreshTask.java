package com.belvaza.ui.fragment;

/** Reloads the user's details shown on the "my" page. */
class MyRefreshTask implements Runnable {
    final FragmentMy fragment;

    MyRefreshTask(FragmentMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestUserInfo();
    }
}
