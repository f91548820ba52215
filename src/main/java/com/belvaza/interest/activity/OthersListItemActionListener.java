/*
 * Handles taps on a circle's inner content reported by InterestCircleAdapter. It reads the model
 * at position + 1 from the list view's adapter. If the circle is open or the user type is not -1,
 * it opens the shared note in BbsNoteDetailActivity; otherwise it opens the circle's home page.
 */
package com.belvaza.interest.activity;

import android.content.Intent;

import com.belvaza.interest.adapter.InterestCircleAdapter;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class OthersListItemActionListener implements InterestCircleAdapter.OnCircleClickListener {
    final InterestOthersListActivty activity;

    OthersListItemActionListener(InterestOthersListActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // 列表头部占用第一个位置
        InterestCircleListInfo.InterestCircleModle model = (InterestCircleListInfo.InterestCircleModle) activity.listView.getAdapter().getItem(position + 1);

        // 已加入兴趣圈或兴趣圈为公开兴趣圈，为分享部分内容
        if (model.isOpen() || model.getUserType() != -1) {
            Intent intent = new Intent(activity.activity.getApplicationContext(), BbsNoteDetailActivity.class);
            intent.putExtra("", model.getShare().getId());
            // from is fixed at 0, and admin is taken from the shared item.
            intent.putExtra("from", 0);
            intent.putExtra("admin", model.getShare().isadmin());
            activity.activity.startActivity(intent);
        } else {
            Intent intent = InterestHomeActivity.createIntent(activity.activity, model.getId(), model.getName());
            activity.activity.startActivity(intent);
        }
    }
}
