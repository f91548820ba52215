/*
 * Passes a click on a row's operation control to the adapter's BbsItemClickListener with that
 * row's result; when no listener is set the click does nothing.
 */
package com.belvaza.follow.adapter;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

//bbs item 点击事件处理器
class BbsItemClickHandler implements View.OnClickListener{

    final BbsInfoAdapter adapter;
    final BbsInfoResult result;

    BbsItemClickHandler(BbsInfoAdapter adapter, BbsInfoResult result){
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) adapter.listener.onItemClick(result);
    }
}
