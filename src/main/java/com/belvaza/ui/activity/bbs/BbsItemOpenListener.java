/*
 * Opens BbsNoteDetailActivity for the bound post. It passes the post's id under the "bbsId" extra
 * and starts the screen from the adapter's context.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsItemOpenListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final BbsInfoResult item;

    BbsItemOpenListener(TopicDetailAdapter reference, BbsInfoResult bbsInfo) {
        adapter = reference;
        item = bbsInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", item.getId());
        adapter.context.startActivity(intent);
    }
}
