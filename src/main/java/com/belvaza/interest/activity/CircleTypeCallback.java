/*
 * Receives the circle category list for InterestListActivity and builds its tabbed pager from it.
 * The rows are stored on the activity, wrapped in a fragment pager adapter, and the tab layout is
 * bound to the pager. A failure only shows a toast.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.adapter.InterestListFragmentPagerAdapter;
import com.belvaza.interest.model.GetInterestCircleTypeResponseData;
import com.belvaza.interest.model.InterestCircleTypeModle;
import com.belvaza.net.ResponseCallback;

/**
 * 获取兴趣圈分类回调
 */
class CircleTypeCallback implements ResponseCallback {
    final InterestListActivity activity;

    CircleTypeCallback(InterestListActivity activity) {
        this.activity = activity;
    }

    public void handleCircleTypes(InterestCircleTypeModle modle) {
        // A null model leaves the pager and tabs untouched, and no toast is shown.
        if (modle != null) {
            // The rows are kept on the activity as circleTypes and passed to the new adapter as
            // its page data.
            activity.circleTypes = modle.getData().getRows();
            activity.MyAdpter = new InterestListFragmentPagerAdapter(
                    activity.getSupportFragmentManager(), activity.circleTypes);
            activity.viewPager.setAdapter(activity.MyAdpter);
            // The tabs are bound to the pager first. Then the first tab is selected, and only
            // after that are the tabs repopulated from the adapter.
            activity.tabLayout.setupWithViewPager(activity.viewPager);
            activity.tabLayout.getTabAt(0).select();
            activity.tabLayout.setTabsFromPagerAdapter(activity.MyAdpter);
        }
    }

    @Override
    public ResponseData<InterestCircleTypeModle> createResponseData() {
        return new GetInterestCircleTypeResponseData();
    }

    @Override
    public void onSuccess(Object object) {
        handleCircleTypes((InterestCircleTypeModle) object);
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.showToastMessage(errorMsg);
    }

    @Override
    public void onError(Exception ex) {
        onFailure(ex.getMessage());
    }
}
