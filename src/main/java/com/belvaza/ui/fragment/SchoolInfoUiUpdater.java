/*
 * Applies loaded school data on the UI thread. It broadcasts the discover URL, loads the school
 * logo as a circle image and the home background image, and then refreshes the adapter if present.
 */
package com.belvaza.ui.fragment;

import android.content.Intent;

import com.icbc.paysdk.R;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.utils.ImageLoader;

class SchoolInfoUiUpdater implements Runnable {

    final SchoolInfoCallback callback;
    final SchoolResult result;

    SchoolInfoUiUpdater(SchoolInfoCallback callback,SchoolResult result){
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        //发送广播
        Intent schoolIntent = new Intent();
        // Receivers of this action read the URL from the mFragmentJobUrl extra.
        schoolIntent.putExtra("mFragmentJobUrl", result.getDiscoverUrl());
        schoolIntent.setAction("ATTENTION_SCHOOL_DATA_FRAGMENT_JOB_URL");
        callback.home.getActivity().sendBroadcast(schoolIntent);
        String url = result.getUrl();
        // Each image shows its placeholder drawable until loading finishes.
        ImageLoader.load(callback.home.getContext(), url).placeholder(R.drawable.ic_launcher).circle(true).into(callback.home.schoolLogoView);
        String bgUrl = result.getBgUrl();
        ImageLoader.load(callback.home.getContext(), bgUrl).placeholder(com.drarara.qhus.R.drawable.basebusiness_home_bg).into(callback.home.homeBgView);
        // The adapter is null-checked, since it may not exist yet.
        if(callback.home.homeAdapter != null){
            callback.home.homeAdapter.notifyDataSetChanged();
        }
    }
}
