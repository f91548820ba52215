/*
 * Opens the post detail screen for one list row: the handler keeps the adapter for its context and
 * the row's result, and on click starts BbsNoteDetailActivity with that row's id under the "bbsId"
 * extra.
 */
package com.belvaza.follow.adapter;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

// bbs 点击item进入bbs详情
class BbsDetailClickHandler implements View.OnClickListener{

    final BbsInfoAdapter adapter;
    final BbsInfoResult result;

    BbsDetailClickHandler(BbsInfoAdapter adapter, BbsInfoResult result){
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", result.getId());
        AppUtils.startActivity(adapter.context, intent);
    }
}
