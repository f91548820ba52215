/*
 * One click handler for the reply list header that picks an action by the clicked view's id.
 * Nothing happens while the adapter has no replyCallback.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.drarara.qhus.R;

class BbsHeaderClickListener implements View.OnClickListener {

    final ReplyListAdapter adapter;

    BbsHeaderClickListener(ReplyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.replyCallback != null) {

            switch (v.getId()) {
                case R.id.bbs_author_img:
                    adapter.replyCallback.openUserHomePage(adapter.topicInfo.getUserId());
                    break;

                case R.id.bbs_note_praise_num:
                    adapter.replyCallback.toggleLike(adapter.topicInfo);
                    break;

                case R.id.tv_onlyAuthor:
                    adapter.authorOnly = !adapter.authorOnly;
                    // Items are rebuilt from the toggled flag before the notify, so the list
                    // redraws with the filtered set.
                    adapter.rebuildItems();
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.tv_sort:
                    adapter.hasMore = !adapter.hasMore;
                    // The callback receives the flag's new value, after the toggle.
                    adapter.replyCallback.setRefreshing(adapter.hasMore);
                    break;
            }

        }
    }
}
