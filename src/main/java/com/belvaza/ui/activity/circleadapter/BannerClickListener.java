/*
 * Forwards a click on a banner view to the owning BannerAdapter's listener with the BannerInfo it
 * was built for, doing nothing while that listener is null.
 */
package com.belvaza.ui.activity.circleadapter;

import android.view.View;

import com.belvaza.rest.entities.index.BannerInfo;

     class BannerClickListener implements View.OnClickListener {

        final  BannerAdapter owner;
        final  BannerInfo info;

        BannerClickListener(BannerAdapter adapter, BannerInfo target) {
            owner = adapter;
            info = target;
        }

        @Override
        public void onClick(View v) {
            if (owner.listener != null){
                owner.listener.onBannerClick(info);
            }
        }
    }
