/*
 * Opens InterestListActivity when the adapter's more item is clicked. It passes the fragment's
 * circleType under "interestCircleListInfo", which stays null until CircleTypeCallback has stored
 * a result.
 */
package com.belvaza.interest.fragment;

import android.content.Intent;

import com.belvaza.interest.activity.InterestListActivity;
import com.belvaza.interest.adapter.InterestMainAdapter;

class InterestListOpenListener implements InterestMainAdapter.OnMoreClickListener {
    final FragmentInterest owner;

    InterestListOpenListener(final FragmentInterest fragment) {
        this.owner = fragment;
    }

    @Override
    public void onMoreClick() {
        // 进入兴趣圈列表，点击更多会进入
        Intent intent = new Intent(owner.getContext(), InterestListActivity.class);
        intent.putExtra("interestCircleListInfo", owner.circleType);
        owner.startActivity(intent);
    }
}
