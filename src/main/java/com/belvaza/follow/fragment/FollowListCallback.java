/*
 * Applies one page of the fans list request to FragmentFollowMy. It ends the loading indicators,
 * stores the page, moves the lastId cursor forward, fills the adapter and switches pull-to-load on
 * or off. The fragment's loadMode decides whether the adapter is cleared first.
 */
package com.belvaza.follow.fragment;

import android.view.View;

import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.model.MyFlollowResult;
import com.belvaza.follow.request.MyFollowRequest;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;

//粉丝 网络请求回调
class FollowListCallback implements MyFollowRequest.MyFollowListCallback{

    final FragmentFollowMy fragment;

    FollowListCallback(FragmentFollowMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MyFlollowResult result) {
        // Skipped when the activity is gone or finishing, since the views touched below belong to
        // it.
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()){
            return;
        }


        fragment.progressBar.setVisibility(View.GONE);
        fragment.listView.setPullRefreshEnable(true);
        fragment.finishLoading();

        Logger2.debug("---获取我的粉丝接口列表数目：" + result.toString());
        if (result.getRows().size() > 0) {

            // A page shorter than pageSize means there is no next page: with pageSize 15, a page
            // of 15 rows keeps load-more on and a page of 9 rows turns it off.
            fragment.follows = result.getRows();

            //判断是否含有下一页
            if (fragment.follows.size() < fragment.pageSize) {
                //不含下一页
                fragment.listView.setPullLoadEnable(false);
            } else {
                //含有下一页
                fragment.listView.setPullLoadEnable(true);
            }


            if (fragment.follows.size() > 0) {
                // The last row's id becomes the cursor sent by the next loadFollows call.
                fragment.lastId = result.getRows().get(result.getRows().size() - 1).getId();
                Logger2.debug("---获取我的粉丝接口列 最后一个用户id ：" + fragment.lastId);
            }
            // Notifications are paused so that clear and addAll redraw only once, at the explicit
            // notifyDataSetChanged below.
            fragment.adapter.setNotifyOnChange(false);
            // Only a pull refresh clears; the first load from initView runs with loadMode 0, so it
            // appends.
            if (fragment.loadMode == fragment.MODE_REFRESH && fragment.follows.size() > 0) {
                fragment.adapter.clear();
            }
            if (fragment.follows != null && fragment.follows.size() > 0) {
                fragment.totalCount = result.getTotalCount();
                fragment.adapter.setTotalCount(fragment.totalCount);
                fragment.adapter.addAll(fragment.follows);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.updateEmptyView();
            // Also stops load-more once every row is loaded, e.g. 30 rows with totalCount 30 after
            // two full pages.
            if (fragment.adapter.getCount() == result.getTotalCount()) {
                //不含下一页
                fragment.listView.setPullLoadEnable(false);
            }
        } else {
            //没有数据
            fragment.follows = new ArrayList<>();
            // An empty page leaves the adapter's rows untouched, so the empty text appears only
            // when the adapter already holds none.
            fragment.updateEmptyView();
        }
    }

    @Override
    public void onFailure(String message) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()){
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.listView.setPullRefreshEnable(true);
        fragment.finishLoading();
    }
}
