package com.belvaza.ui.image;

import android.support.v4.view.ViewPager;

/** Keeps the "n/total" counter in step with the page shown. */
class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentImagePreview fragment;

    PreviewPageChangeListener(FragmentImagePreview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateIndexText(position);
    }
}
