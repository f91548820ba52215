package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.rest.entities.index.SubApp;

/** A tap on a home grid app (the app rides on the view's tag) opens it. */
class SubAppClickHandler implements View.OnClickListener {
    private final FragmentHomeNew host;

    SubAppClickHandler(FragmentHomeNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof SubApp && host.getActivity() != null) {
            new HomeAppLauncher(host.getActivity()).onAppClick((SubApp) v.getTag());
        }
    }
}
