/*
 * Opens the post detail screen for a tapped school notice, passing the notice's id in a Bundle
 * under the bbsId key.
 */
package com.belvaza.ui.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.message.SchoolNoticeInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class NoticeDetailClickListener implements AdapterView.OnItemClickListener {
    final SchoolNoticeActivity activity;

    NoticeDetailClickListener(SchoolNoticeActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // position 0 is the list header
        if (position >= 1) {
            // Subtracts one to turn the list position into an adapter index; e.g. position 3 reads
            // adapter item 2.
            SchoolNoticeInfoResult notice = (SchoolNoticeInfoResult) activity.adapter.getItems().get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putLong("bbsId", notice.getId());
            AppUtils.startActivityWithBundle(activity, BbsNoteDetailActivity.class, bundle);
        }
    }
}
