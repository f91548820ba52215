/*
 * Toggles the notice adapter's select mode on each title-bar click and redraws the list in the new
 * mode.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class NoticeEditToggleListener implements View.OnClickListener{
    final WXNewFriendNoticeActivity activity;

    NoticeEditToggleListener(WXNewFriendNoticeActivity activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        if(activity.noticeAdapter.getSelectMode()){
            activity.noticeAdapter.setSelectMode(false);
            // notifyDataSetChanged makes the list rebind its visible rows so they pick up the
            // changed mode.
            activity.noticeAdapter.notifyDataSetChanged();
        }else{
            activity.noticeAdapter.setSelectMode(true);
            activity.noticeAdapter.notifyDataSetChanged();
        }
    }
}
