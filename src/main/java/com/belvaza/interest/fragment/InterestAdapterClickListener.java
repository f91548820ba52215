/*
 * Opens a screen when a circle in FragmentInterestList is tapped. Circles that are open, or where
 * the user type is anything other than -1, go straight to the post detail screen for the circle's
 * share. Any other circle logs a click of kind 3 and opens the circle's home screen.
 */
package com.belvaza.interest.fragment;

import android.content.Intent;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.adapter.InterestCircleListAdapter;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class InterestAdapterClickListener implements InterestCircleListAdapter.ItemClickListener {

    private final FragmentInterestList list;

    InterestAdapterClickListener(FragmentInterestList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(int position) {

        // The list view's adapter is read at position + 1, one ahead of the position passed in,
        // unlike InterestItemClickListener, which reads the position directly.
        InterestCircleListInfo.InterestCircleModle tag = (InterestCircleListInfo.InterestCircleModle) list.listView
                .getAdapter().getItem(position + 1);

        if (tag.isOpen() || tag.getUserType() != -1) {
            // 开放圈与已加入的圈子直接跳帖子
            Intent intent = new Intent(list.getActivity().getApplicationContext(), BbsNoteDetailActivity.class);
            intent.putExtra("bbsId", tag.getShare().getId());
            intent.putExtra("from", 0);
            intent.putExtra("admin", tag.getShare().isadmin());
            list.getActivity().startActivity(intent);
        } else {
            new ClickLogReporter(list.getContext()).logInterestClick(tag.getId(), 3);
            list.getActivity().startActivity(InterestHomeActivity.createIntent(list.getContext(), tag.getId(), tag.getName()));
        }
    }
}
