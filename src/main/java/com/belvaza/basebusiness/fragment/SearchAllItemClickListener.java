/*
 * Opens the detail screen for a tapped row in the combined search list, choosing the target by the
 * row's model type. Topics, schools, interest circles and posts each open their own screen, while
 * user rows and section headers do nothing. It reads the fragment's adapter at click time, so it
 * sees whatever rows the last reply loaded.
 */
package com.belvaza.basebusiness.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.basebusiness.model.SearchAllResult;
import com.belvaza.bbs.activity.SchoolDetailsActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.TopicDetailActivity;

class SearchAllItemClickListener implements AdapterView.OnItemClickListener {

    final SearchAllFragment fragment;

    SearchAllItemClickListener(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions past the adapter's rows are ignored, so getItem is never asked for an index it
        // does not hold.
        if (pos >= fragment.adapter.getCount()) {
            return;
        }
        Object item = fragment.adapter.getItem(pos);
        // Any type not matched below, such as the SearchAllHeaderModel rows from buildItems, falls
        // through without action.
        if (item instanceof SearchAllResult.SearchAllUserModel) {
            // 用户条目不响应点击
        } else if (item instanceof SearchAllResult.SearchAllTopicModel) {
            SearchAllResult.SearchAllTopicModel model
                    = (SearchAllResult.SearchAllTopicModel) item;
            Intent intent = TopicDetailActivity.buildIntent(fragment.getContext(), model
                    .getTopicId(), model.getTitle());
            fragment.startActivity(intent);
        } else if (item instanceof SearchAllResult.SearchAllSchoolModel) {
            SearchAllResult.SearchAllSchoolModel model = (SearchAllResult
                    .SearchAllSchoolModel) item;
            // School rows open through SchoolDetailsActivity.start keyed by customer id, rather
            // than through an Intent built here.
            SchoolDetailsActivity.start(fragment.getContext(),model.getCustomerId());
        } else if (item instanceof SearchAllResult.SearchAllInterestModel) {
            SearchAllResult.SearchAllInterestModel model = (SearchAllResult
                    .SearchAllInterestModel) item;
            Intent intent = InterestHomeActivity.createIntent(fragment.getContext(),
                    model.getId(), model.getName());
            fragment.startActivity(intent);
        } else if (item instanceof BbsInfoResult) {
            BbsInfoResult bbsInfoResult = (BbsInfoResult) item;
            Intent intent = new Intent(fragment.getContext(), BbsNoteDetailActivity.class);
            // Post rows pass the post id as bbsId and the fixed from value 2, the same extras the
            // post tab's listener sends.
            intent.putExtra("bbsId", bbsInfoResult.getId());
            intent.putExtra("from", 2);
            fragment.startActivity(intent);
        }
    }
}
