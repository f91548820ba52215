/*
 * Photo-tap callback that ViewPagerAdapter attaches to every page: a single tap on the image
 * finishes the adapter's activity, which closes the viewer.
 */
package com.belvaza.im.viewpager;

import android.view.View;

class PhotoTapFinisher implements ViewPagerItemView.OnPhotoTapCallback {

    final ViewPagerAdapter adapter;

    PhotoTapFinisher(ViewPagerAdapter viewPagerAdapter) {
        adapter = viewPagerAdapter;
    }

    @Override
    public void onPhotoTap2(View view, float x, float y) {
        adapter.activity.finish();
    }

}
