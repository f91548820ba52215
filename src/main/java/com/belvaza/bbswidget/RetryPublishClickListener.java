/*
 * Retries a failed background publish of a list item's post when tapped, then rebinds the item so
 * it no longer shows the failure.
 */
package com.belvaza.bbswidget;

import android.view.View;

import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;

class RetryPublishClickListener implements View.OnClickListener {
    final BbsListItemView itemView;

    RetryPublishClickListener(BbsListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // The position is stored in the tips layout's tag under the layout's own id; a missing tag
        // makes the Integer unboxing throw NullPointerException.
        int position = (Integer) itemView.tipsLayout.getTag(itemView.tipsLayout.getId());

        if (itemView.info.isAsyncPublishFailed()) {
            // With a circle id above 0, the item is reset and rebound before the publisher retries
            // it. Otherwise the publish result is dispatched first and the item is reset
            // afterwards.
            if (itemView.info.getCircleId() > 0) {
                itemView.info.setIsAsyncPublishFailed(false);
                itemView.info.setAsyncPublishFailesMsg("");
                itemView.bind(itemView.info, position);

                AsynPublishBbs.getInstance().retryItem(itemView.info.getId());
            } else {
                BbsPostNoteActivity.dispatchPublishResult(itemView.info);
                itemView.info.setIsAsyncPublishFailed(false);
                itemView.info.setAsyncPublishFailesMsg("");
                itemView.bind(itemView.info, position);
            }
        }
    }
}
