/*
 * Requests the next page of sub-replies while the list scrolls. It shares the loading flag, page
 * counter and request mode with ReplyLoadMoreListener.
 */
package com.belvaza.bbs.activity;

import android.view.View;
import android.widget.AbsListView;

import com.beldatix.common.view.XListView;
import com.belvaza.utils.Logger2;

class ReplyScrollListener implements XListView.OnXScrollListener {
    final BBsReplyDetailsNewActivity activity;
    
    ReplyScrollListener(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity) {
        activity = bbsReplyDetailsNewActivity;
    }
    
    @Override
    public void onXScrolling(View view) {
        
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no list loaded yet, there is no end position to measure against.
        if (activity.subReplyList == null) {
            return;
        }
        
        // Triggers only when the list size minus the last visible position is exactly 4, for
        // example 30 replies with position 26 visible. The hasMore and isLoading checks keep it
        // from firing again before the response.
        if ((activity.subReplyList.size() - activity.listView.getLastVisiblePosition() == 4) && activity.hasMore
                && !activity.isLoading) {
            activity.isLoading = true;
            activity.requestMode = 2;
            activity.currentPage++;
            
            Logger2.debug("xlistView -- infoResults.size() == " + activity.subReplyList.size());
            Logger2.debug("xlistView -- xflash_list.getLastVisiblePosition() == " + activity.listView.getLastVisiblePosition());
            
            activity.requestSubReplies();
        }
        
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }
}
