package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.rest.entities.index.BannerInfo;

/** A tap on a home banner (the banner rides on the view's tag) opens what the banner links to. */
class BannerClickHandler implements View.OnClickListener {
    private final FragmentHomeNew host;

    BannerClickHandler(FragmentHomeNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof BannerInfo) {
            new BannerClickListener(host, (BannerInfo) v.getTag()).onClick(v);
        }
    }
}
