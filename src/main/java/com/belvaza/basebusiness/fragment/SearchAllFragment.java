/*
 * Shows the combined search tab, where a first page mixes topic, school, interest-circle and post
 * sections, each under a header row, and later pages append only posts. loadData asks
 * SearchService.searchAll for page + 1 and hands the reply to SearchAllResultCallback. That
 * callback uses buildItems to flatten a result into adapter rows, increments page and picks the
 * list or the empty view. Row clicks go to SearchAllItemClickListener, which reads adapter
 * directly.
 */
package com.belvaza.basebusiness.fragment;

import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.activity.SearchActivity;
import com.belvaza.basebusiness.adapter.SearchAllAdapter;
import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.model.SearchAllHeaderModel;
import com.belvaza.basebusiness.model.SearchAllResult;
import com.belvaza.basebusiness.widget.SearchDefaultEmptyDataWidget;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块描述 综合搜索结果
 */
public class SearchAllFragment extends SearchBaseFragment {

    /**
     * Number of pages loaded so far. A refresh sets it to 0, so the request after a refresh is for
     * page 1, and each accepted reply adds one.
     */
    int page;

    SearchAllAdapter adapter;

    private SearchDefaultEmptyDataWidget emptyView2;

    private String emptyTextTemplate;

    @Override
    protected void setupAdapter() {
        adapter = new SearchAllAdapter(getContext());
        // The hosting activity must be a SearchActivity, otherwise this cast throws
        // ClassCastException.
        adapter.setOnIndexListener((SearchActivity) getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchAllItemClickListener(this));
    }

    @Override
    protected void loadData(boolean refresh) {
        if (refresh) {
            // Resetting only on refresh lets load more continue from the last page: after two
            // accepted replies page is 2, so the next request asks for page 3.
            page = 0;
        }
        SearchService searchService = new SearchService();
        searchService.searchAll(keyword, page + 1, new SearchAllResultCallback(this, refresh));
    }

    /**
     * Flattens a result into one row list. Each non-empty section gets a SearchAllHeaderModel with
     * its title, a flag and an id from 1 to 4, followed by that section's non-null rows, in the
     * order topics, schools, circles, posts. A null result gives an empty list.
     */
    List<Object> buildItems(SearchAllResult result) {
        List<Object> items;
        if (result == null) {
            items = new ArrayList<>();
        } else {
            List<SearchAllResult.SearchAllTopicModel> _topicRows = new ArrayList<>();
            boolean topicTotal = false;
            if (result.getTopics() != null && result.getTopics().getRows() != null) {
                // The flag is true when the section's total count is above 3; for example, a total
                // of 5 gives true and a total of 3 gives false, whatever the number of rows
                // returned.
                topicTotal = result.getTopics().getTotalCount() > 3;
                for (SearchAllResult.SearchAllTopicModel item : result.getTopics().getRows()) {
                    // Null rows are dropped, so the adapter and the click listener only see real
                    // models.
                    if (item != null) {
                        _topicRows.add(item);
                    }
                }
            }

            List<SearchAllResult.SearchAllSchoolModel> _schoolRows = new ArrayList<>();
            boolean schoolTotal = false;
            if (result.getSchool() != null && result.getSchool().getRows() != null) {
                schoolTotal = result.getSchool().getTotalCount() > 3;
                for (SearchAllResult.SearchAllSchoolModel item : result.getSchool().getRows()) {
                    if (item != null) {
                        _schoolRows.add(item);
                    }
                }
            }

            List<SearchAllResult.SearchAllInterestModel> _interestRows = new ArrayList<>();
            boolean interestTotal = false;
            if (result.getCircle() != null && result.getCircle().getRows() != null) {
                interestTotal = result.getCircle().getTotalCount() > 3;
                for (SearchAllResult.SearchAllInterestModel item : result.getCircle().getRows()) {
                    if (item != null) {
                        _interestRows.add(item);
                    }
                }
            }

            List<BbsInfoResult> _noteRows = new ArrayList<>();
            if (result.getShare() != null && result.getShare().getRows() != null) {
                for (BbsInfoResult item : result.getShare().getRows()) {
                    if (item != null) {
                        _noteRows.add(item);
                    }
                }
            }

            items = new ArrayList<>();
            // A section with no rows left after filtering gets no header either, so empty sections
            // leave nothing in the list.
            if (_topicRows.size() > 0) {
                items.add(new SearchAllHeaderModel("话题", topicTotal, 1));
                items.addAll(_topicRows);
            }

            if (_schoolRows.size() > 0) {
                items.add(new SearchAllHeaderModel("学校", schoolTotal, 2));
                items.addAll(_schoolRows);
            }

            if (_interestRows.size() > 0) {
                items.add(new SearchAllHeaderModel("兴趣圈", interestTotal, 3));
                items.addAll(_interestRows);
            }

            if (_noteRows.size() > 0) {
                // The post header's flag is always false, whatever the post total.
                items.add(new SearchAllHeaderModel("帖子", false, 4));
                items.addAll(_noteRows);
            }
        }
        return items;
    }


    /**
     * Ends the list's load-more indicator; each result callback calls this first on every accepted
     * reply or failure.
     */
    final void stopLoadMore() {
        listView.onLoadComplete();
    }

    @Override
    protected View createEmptyView() {
        emptyView2 = new SearchDefaultEmptyDataWidget(getContext());
        return emptyView2;
    }

    /**
     * Puts the keyword-specific text in the empty view. Call it after showError, which makes that
     * view visible.
     */
    final void showEmpty2() {
        // The template is read from resources once and reused; it is used as a format string with
        // the current keyword as its argument.
        if (emptyTextTemplate == null) {
            emptyTextTemplate = getString(R.string.search_all_empty);
        }
        emptyView2.setEmptyText(String.format(emptyTextTemplate, keyword));
    }
}
