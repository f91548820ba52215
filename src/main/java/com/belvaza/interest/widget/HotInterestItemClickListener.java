/*
 * Reports a click on a hot interest item through ClickLogReporter, then opens that interest's home
 * screen with its id and name.
 */
package com.belvaza.interest.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.service.ClickLogReporter;

class HotInterestItemClickListener implements View.OnClickListener {
    final HotInterestItemWidget widget;
    final InterestInfo info;

    HotInterestItemClickListener(HotInterestItemWidget widget, InterestInfo info) {
        this.widget = widget;
        this.info = info;
    }

    public void onClick(View v) {
        // 日志上报
        ClickLogReporter logReporter = new ClickLogReporter(widget.getContext());
        // The report is made before the screen opens; the value 1 is what this listener sends,
        // while InterestChoiceItemClickListener sends 4.
        logReporter.logInterestClick(info.getId(), 1);
        Intent intent = InterestHomeActivity.createIntent(widget.getContext(), info.getId(), info.getName());


        widget.getContext().startActivity(intent);
    }
}
