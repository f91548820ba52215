package com.belvaza.interest.adapter;

import android.content.Intent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

/**
 * Opens the post detail screen. It passes the post id, a "from" value of 1 and the author's admin
 * flag.
 */
class BbsOpenListener implements View.OnClickListener {

    final InterestHomeAdapter adapter;
    final BbsInfoResult item;
    BbsOpenListener(InterestHomeAdapter adapter, BbsInfoResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", item.getId());
        intent.putExtra("from", 1);
        intent.putExtra("admin", item.getIsAdmin());
        adapter.getContext().startActivity(intent);
    }
}
