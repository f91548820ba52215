/*
 * Applies the outcome of one topic-search request to its SearchTopicFragment. A success counts
 * only if its keyword still matches the fragment's keyword. It then advances the page, fills the
 * adapter and picks the list footer from the row count.
 */
package com.belvaza.basebusiness.fragment;

import com.belvaza.basebusiness.business.SearchService;
import com.belvaza.basebusiness.model.SearchTypeResult;
import com.belvaza.rest.entities.bbs.TopicDetailResult;

import java.util.Iterator;

class SearchTopicCallback implements SearchService.SearchCallback<SearchTypeResult<TopicDetailResult>> {
  final SearchTopicFragment fragment;
  /**
   * When true, a success replaces the adapter contents and a failure shows the empty view; when
   * false, rows are appended.
   */
  final boolean refresh;

  SearchTopicCallback(SearchTopicFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  public void onFailure(String keyword) {
    this.fragment.stopLoadMore();
    if(this.refresh) {
      this.fragment.showEmpty();
    } else {
      this.fragment.showList();
      this.fragment.listView.showLoadFailed();
    }

  }

  public void onSuccess(String keyword, SearchTypeResult<TopicDetailResult> result) {
    // Ignore responses that belong to an outdated search keyword
    if(this.fragment.keyword.equals(keyword)) {
      this.fragment.stopLoadMore();
      this.fragment.adapter.setKeyword(this.fragment.keyword);
      if(result != null && result.getRows() != null) {
        SearchTopicFragment owner = this.fragment;
        // The page advances whenever rows is non-null, even if that list is empty.
        ++owner.page;
        if(this.refresh) {
          owner = this.fragment;
          owner.adapter.clear();
          owner.listView.setAdapter(this.fragment.adapter);
        }

        // Notification stays off while rows are added one at a time, so the single
        // notifyDataSetChanged below redraws only once.
        this.fragment.adapter.setNotifyOnChange(false);
        Iterator<TopicDetailResult> iterator = result.getRows().iterator();

        while(iterator.hasNext()) {
          TopicDetailResult topic = iterator.next();
          if(topic != null) {
            owner = this.fragment;
            owner.adapter.addAll(new TopicDetailResult[]{topic});
          }
        }

        this.fragment.adapter.notifyDataSetChanged();
        // A page holds 20 rows; fewer means there is nothing more to load
        if(result.getRows().size() < 20) {
          // For example, a reply with 12 rows shows the end message, while one with exactly 20
          // keeps loading enabled.
          this.fragment.listView.showNoMore("已显示全部搜索结果");
        } else {
          this.fragment.listView.onLoadComplete();
        }
      }

      // This runs even when result or its rows were null, so an empty adapter still reaches the
      // empty views.
      if(this.fragment.adapter.isEmpty()) {
        this.fragment.showError();
        this.fragment.showEmpty5();
      } else {
        this.fragment.showList();
      }
    }

  }
}
