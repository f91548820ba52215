/*
 * Opens the home screen of a circle tapped in FragmentInterestList's list view, logging a click of
 * kind 3 before starting it.
 */
package com.belvaza.interest.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.service.ClickLogReporter;

class InterestItemClickListener implements AdapterView.OnItemClickListener {

    private final FragmentInterestList list;

    InterestItemClickListener(FragmentInterestList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped; from 1 on, the position is used directly as the index into the
        // list view's adapter.
        if (position >= 1) {
            InterestCircleListInfo.InterestCircleModle tag = (InterestCircleListInfo.InterestCircleModle) list.listView.getAdapter()
                    .getItem(position);
            new ClickLogReporter(list.getContext()).logInterestClick(tag.getId(), 3);
            list.getActivity().startActivity(InterestHomeActivity.createIntent(list.getContext(), tag.getId(), tag.getName()));
        }
    }
}
