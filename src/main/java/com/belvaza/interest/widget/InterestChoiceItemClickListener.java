/*
 * Reports a click on a choice interest item to ClickLogReporter with the item id and the value 4,
 * then has the owning widget open the item's URL through openItemUrl.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.model.ChoiceInterestItem;
import com.belvaza.service.ClickLogReporter;

class InterestChoiceItemClickListener implements View.OnClickListener {

    final InterestChoiceItemWidget widget;

    final ChoiceInterestItem item;

    InterestChoiceItemClickListener(InterestChoiceItemWidget widget, ChoiceInterestItem item) {
        this.widget = widget;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        ClickLogReporter clickLogReporter = new ClickLogReporter(widget.getContext());
        clickLogReporter.logInterestClick(item.getId(), 4);
        widget.openItemUrl(item);
    }
}
