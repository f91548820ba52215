/*
 * Rebuilds the bbs list once topic cards arrive. It merges the cards with the fragment's
 * lastResult, inserts adverts, and sets paging and the empty view from the outcome.
 */
package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.bbs.business.TopicCardRequest;
import com.belvaza.bbs.model.TopicCardResult;

import java.util.List;

class TopicCardCallback implements TopicCardRequest.TopicCardListener {
    private final FragmentBbsListItem item;
    private final List list;
    @Override
    public void onTopicCardLoaded(TopicCardResult result) {
        // A null result still rebuilds the list, passing null cards to buildItemList.
        List cards = result != null ? result.getList() : null;
        List elements = item.buildItemList(item.lastResult, cards);
        // Adverts are inserted only for a full page with an advert list and a dwNum of 0 or more.
        // For example, with pageSize 20, 15 elements skip the insertion.
        if (elements != null && elements.size() >= item.pageSize
                && list != null && item.dwNum >= 0) {
            item.insertAdvert(elements, list, item.dwNum);
        }

        item.adapter.setItems(elements);
        // Fewer elements than pageSize, counted after any insertion, marks the last page and turns
        // pull loading off.
        if (elements.size() < item.pageSize) {
            item.listView.setPullLoadEnable(false);
            item.hasMore = false;
        } else {
            item.listView.setPullLoadEnable(true);
            item.hasMore = true;
        }
        if(item.adapter.getCount() == 0){
            item.emptyView.setVisibility(View.VISIBLE);
        }else{
            item.emptyView.setVisibility(View.GONE);
        }
    }

    TopicCardCallback(FragmentBbsListItem item, List list) {
        this.item = item;
        this.list = list;
    }
}
