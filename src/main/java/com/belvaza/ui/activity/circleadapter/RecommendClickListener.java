/*
 * Routes a click on a recommendation card to the owning HomeRecommendPosPagerAdapter's
 * openRecommend with the RecommendPosiInfo captured when the card was created.
 */
package com.belvaza.ui.activity.circleadapter;

import android.view.View;

import com.belvaza.rest.entities.index.RecommendPosiInfo;

     class RecommendClickListener implements View.OnClickListener {

        final  RecommendPosiInfo info;
        final  HomeRecommendPosPagerAdapter owner;

        RecommendClickListener(HomeRecommendPosPagerAdapter adapter, RecommendPosiInfo target) {
            owner = adapter;
            info = target;
        }

        @Override
        public void onClick(View v) {
            owner.openRecommend(info);
        }
    }
